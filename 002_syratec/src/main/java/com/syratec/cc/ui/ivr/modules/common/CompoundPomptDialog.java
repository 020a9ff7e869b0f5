/*
 * Shows an editor for a compound prompt and returns the edited value. The static
 * editCompoundPrompt entry points build a dialog model around the prompt, pick the Frame or Dialog
 * constructor from the owner window, and call createNewValue. The dialog's contents are a
 * CompoundPromptPanel, and its model refuses to produce a prompt with no items.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ui.mvc.AbstractMultiUsableValueDialogModel;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.Model;
import com.syratec.ui.mvc.ModelException;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JPanel;

public class CompoundPomptDialog<TModel extends CompoundPomptDialog.CompoundPomptDialogModel>
        extends AbstractValueDialog<CompoundPrompt, TModel> {

    private static final int PREFERRED_WIDTH = 500;
    private static final int MIN_HEIGHT = 300;

    private final IVRScriptModel scriptModel;
    private final Model model;

    public static CompoundPrompt editCompoundPrompt(CompoundPrompt prompt, Window window, ModuleDialogModel<?, ?> moduleDialogModel) {
        // Takes the script model from the module dialog model, and also uses that model as the one
        // the prompt table listens to.
        return editCompoundPrompt(prompt, window, moduleDialogModel.getScriptModel(), moduleDialogModel);
    }

    public static CompoundPrompt editCompoundPrompt(CompoundPrompt prompt, Window window, IVRScriptModel scriptModel) {
        // With no model, the table controller is not registered as a listener anywhere.
        return editCompoundPrompt(prompt, window, scriptModel, null);
    }

    public static CompoundPrompt editCompoundPrompt(
            CompoundPrompt prompt,
            Window window,
            IVRScriptModel scriptModel,
            Model model) {
        CompoundPomptDialogModel dialogModel = new CompoundPomptDialogModel(prompt);

        CompoundPomptDialog<CompoundPomptDialogModel> dialog;
        // A null owner goes to the Frame constructor; casting null is allowed.
        if (null == window || window instanceof Frame) {
            dialog = new CompoundPomptDialog<CompoundPomptDialogModel>((Frame) window, dialogModel, scriptModel, model);
        } else {
            dialog = new CompoundPomptDialog<CompoundPomptDialogModel>((Dialog) window, dialogModel, scriptModel, model);
        }
        return dialog.createNewValue();
    }


    protected CompoundPomptDialog(Dialog parent, TModel dialogModel, IVRScriptModel scriptModel, Model model) {
        super(parent, Strings.TEXT_PROMPT, dialogModel);

        // createContentsPanel reads these fields, so they are set before init() runs.
        this.scriptModel = scriptModel;
        this.model = model;

        init();
    }

    protected CompoundPomptDialog(Frame parent, TModel dialogModel, IVRScriptModel scriptModel, Model model) {
        super(parent, Strings.TEXT_PROMPT, dialogModel);

        this.scriptModel = scriptModel;
        this.model = model;

        init();
    }

    @Override
    protected void init() {
        super.init();

        // Width 500 and height 300; the same size is also set as the minimum, so the dialog is not
        // shrunk below it.
        setPreferredSize(new Dimension(PREFERRED_WIDTH, MIN_HEIGHT));
        setLocationRelativeTo(getParent());
        setMinimumSize(getPreferredSize());
        setSize(getPreferredSize());

        new WindowPersistence(this, CompoundPomptDialog.class, new IPersistentItem[0]);
    }

    @Override
    protected JPanel createContentsPanel() {
        // The panel changes the prompt returned by getModel().getValue() directly.
        return new CompoundPromptPanel(getModel().getValue(), scriptModel, model);
    }

    /**
     * No exception handlers are supplied for this dialog.
     */
    protected ExceptionHandler[] getHandlers() {
        return null;
    }

    protected void update() {
    }

    public static class CompoundPomptDialogModel extends AbstractMultiUsableValueDialogModel<CompoundPrompt> {

        protected CompoundPomptDialogModel(CompoundPrompt oldValue) {
            super(oldValue);
        }

        @Override
        protected CompoundPrompt createNewValue() throws ModelException {
            // A prompt with zero items fails with ERR_IM_PROMPT_IS_EMPTY instead of being
            // returned.
            if (getValue().getPromptSize() == 0) {
                throw new ModelException(Messages.ERR_IM_PROMPT_IS_EMPTY);
            }
            return super.createNewValue();
        }


        @Override
        protected CompoundPrompt getCopy(CompoundPrompt value) {
            // Copies are made through getDeepCopy.
            return value.getDeepCopy();
        }
    }
}
