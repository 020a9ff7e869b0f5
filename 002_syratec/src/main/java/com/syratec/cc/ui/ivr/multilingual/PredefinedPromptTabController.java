/*
 * Builds the content of one language tab in the predefined prompt dialog, choosing an editor from
 * the prompt type. Audio, visual and text prompts get a prompt table fed by the model's callback
 * for this language. Menu items get a menu-choice editor, and EWT announcements get a table over
 * that language's announcement items. The panel is built once in the constructor; update does
 * nothing and no exception handlers are registered.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.CompoundPromptCalback;
import com.syratec.cc.ui.ivr.modules.common.PromptInteractionType;
import com.syratec.cc.ui.ivr.modules.common.PromptTableController;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.MultiLanguagesEwtAnnouncement;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class PredefinedPromptTabController extends AbstractTabController<PredefinedPromptDialogModel> {

    private LanguageIvrData lang;

    public PredefinedPromptTabController(PredefinedPromptDialogModel model, LanguageIvrData data, String title) {
        super(title, model);
        this.lang = data;
        setPanel(createPanel());
        update();
    }

    @Override
    protected void update() {
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    private JPanel createPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));
        MultiLanguagesPromptType type = getModel().getPrompt().getType();

        // Read-only follows READ mode for the prompt tables only; the menu-choice and EWT editors
        // are built without it.
        boolean isReadMode = getModel().getMode() == PredefinedPromptDialogModel.Mode.READ;
        switch (type) {
            case AUDIO:
                // The arguments after the callback are true for predefined prompt, the read-only
                // flag, false for text-only, and the interaction type; VISUAL and TEXT differ only
                // in the last.
                final PromptTableControllerWithoutConvertToMLButton promptController =
                        new PromptTableControllerWithoutConvertToMLButton(getModel().getScriptModel(),
                        getModel().getCompoundPromptCallback(lang), true, isReadMode, false, PromptInteractionType.VOICE);
                panel.add(promptController.getPanel(), BorderLayout.CENTER);
                break;
            case VISUAL:
                final PromptTableControllerWithoutConvertToMLButton vpromptController =
                        new PromptTableControllerWithoutConvertToMLButton(getModel().getScriptModel(),
                        getModel().getCompoundPromptCallback(lang), true, isReadMode, false, PromptInteractionType.VIVR);
                panel.add(vpromptController.getPanel(), BorderLayout.CENTER);
                break;
            case MENU_ITEM:
                MultiLanguageMenuChoiceController menuChoiceController = new MultiLanguageMenuChoiceController(
                        (MultiLanguageMenuChoiceCallback) getModel().getCompoundPromptCallback(lang));
                panel.add(menuChoiceController.getPanel(), BorderLayout.CENTER);
                break;
            case EWT_ANNOUNCEMENT:
                MultiLanguagesEwtAnnouncement announcement = (MultiLanguagesEwtAnnouncement) getModel().getPrompt();
                // The language entry is created before its items are fetched, so the table gets a
                // list it can fill even for a language the announcement did not yet have.
                if (!announcement.hasLanguage(lang.getLang())) {
                    announcement.addLanguge(lang.getLang());
                }
                final EwtAnnouncementTableController ewtController = new EwtAnnouncementTableController(getModel().getScriptModel(),
                                                                                                        announcement.getItems(lang.getLang()));
                panel.add(ewtController.getPanel(), BorderLayout.CENTER);
                break;
            case TEXT:
                final PromptTableControllerWithoutConvertToMLButton tpromptController =
                        new PromptTableControllerWithoutConvertToMLButton(getModel().getScriptModel(),
                        getModel().getCompoundPromptCallback(lang), true, isReadMode, false, PromptInteractionType.TEXT);
                panel.add(tpromptController.getPanel(), BorderLayout.CENTER);
                break;
        }
        return panel;
    }

    /**
     * Prompt table that creates and updates only the base class's standard actions.
     */
    private static final class PromptTableControllerWithoutConvertToMLButton extends PromptTableController {

        public PromptTableControllerWithoutConvertToMLButton(IVRScriptModel scriptModel, CompoundPromptCalback promptCalback, boolean isPredefinedPrompt, boolean readOnly, boolean isTextOnly, PromptInteractionType promptInteractionType) {
            super(scriptModel, promptCalback, isPredefinedPrompt, readOnly, isTextOnly, promptInteractionType);
        }

        @Override
        protected void createActions() {
            super.createStandardAction();
        }

        @Override
        protected void updateActions() {
            super.updateStandardAction();
        }
    }
}
