/*
 * Holds the working copy of one predefined prompt and the mode of the dialog editing it. It checks
 * and saves that copy into the IVR script model, and picks the per-language callback that fits the
 * prompt type. The dialog and tab controllers read the prompt and mode from here. save validates
 * the prompt, replaces any stored prompt with the same type and id, and then exposes the result
 * through getNewPrompt.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.CompoundPromptCalback;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.MultiLanguageMenuPrompt;
import com.syratec.ivr.common.media.MultiLanguagesEwtAnnouncement;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;

public class PredefinedPromptDialogModel extends AbstractDialogModel {

    private MultiLanguagesPrompt prompt;
    private IVRScriptModel scriptModel;
    private final Mode mode;

    /**
     * NEW allows name and description edits, EDIT only the description, and READ neither; READ is
     * also passed to the prompt tables as read-only.
     */
    public enum Mode {
        NEW,
        EDIT,
        READ,
    }

    /**
     * Stays null until save succeeds, which is how createNewValue tells a cancel from a save.
     */
    private MultiLanguagesPrompt newPrompt = null;

    public PredefinedPromptDialogModel(String defaultName, IVRScriptModel scriptModel, MultiLanguagesPromptType type) {
        // The type must be MENU_ITEM, EWT_ANNOUNCEMENT, AUDIO, VISUAL or TEXT, or prompt is still
        // unset when setType is called below.
        if (MultiLanguagesPromptType.MENU_ITEM.equals(type)) {
            this.prompt = new MultiLanguageMenuPrompt(defaultName);
        }
        if (MultiLanguagesPromptType.EWT_ANNOUNCEMENT.equals(type)) {
            this.prompt = new MultiLanguagesEwtAnnouncement(defaultName);
        }
        if (MultiLanguagesPromptType.AUDIO.equals(type) ||
                MultiLanguagesPromptType.VISUAL.equals(type) ||
                MultiLanguagesPromptType.TEXT.equals(type)) {
            this.prompt = new MultiLanguagesPrompt(defaultName);
        }
        this.prompt.setType(type);
        this.scriptModel = scriptModel;
        mode = Mode.NEW;
    }

    public PredefinedPromptDialogModel(MultiLanguagesPrompt prompt, IVRScriptModel scriptModel, boolean readOnly) {
        // Edits go to a copy, so closing without save leaves the stored prompt unchanged.
        this.prompt = prompt.getCopy();
        this.scriptModel = scriptModel;
        if (readOnly) {
            mode = Mode.READ;
        } else {
            mode = Mode.EDIT;
        }
    }

    /**
     * Builds a plain MultiLanguagesPrompt whatever the type and puts every given item, in order,
     * under the default language only.
     */
    public PredefinedPromptDialogModel(String defaultName, IVRScriptModel scriptModel,
                                       MultiLanguagesPromptType type, List<PromptItem> promptItemsForConvert) {
        this.prompt = new MultiLanguagesPrompt(defaultName);
        this.prompt.setType(type);
        this.scriptModel = scriptModel;
        mode = Mode.NEW;
        for (PromptItem item: promptItemsForConvert) {
            prompt.addPromptItem(prompt.getDefaultLanguage(),item);
        }
    }

    public Collection<LanguageIvrData> getLanguages() {
        return  this.scriptModel.getLanguages();
    }

    @Override
    public void save() throws ModelException {
        validate();
        // Removing the stored prompt with the same type and id before adding makes an EDIT save
        // replace the original rather than add a second entry.
        Collection<MultiLanguagesPrompt> prompts = scriptModel.getMultiLanguagesPrompts(prompt.getType());
        prompts.remove(scriptModel.getMultiLanguagesPrompt(prompt.getType(), prompt.getPromptId()));
        prompts.add(prompt);
        scriptModel.setMultiLanguagesPrompts(prompt.getType(), prompts);
        newPrompt = prompt;
    }

    /**
     * EWT_ANNOUNCEMENT falls to the exception; the tab controller handles that type without asking
     * for a callback.
     */
    public CompoundPromptCalback getCompoundPromptCallback(LanguageIvrData data) {
        switch (prompt.getType()) {
            case AUDIO:
                return new PredefinedPromptCallback(prompt, data);
            case VISUAL:
            case TEXT:
                return new PredefinedVivrPromptCallback(prompt, data);
            case MENU_ITEM:
                return new MultiLanguageMenuChoiceCallback(prompt,data, scriptModel);
            default:
                throw new IllegalArgumentException("Unsupported prompt type: " + prompt.getType());
        }
    }

    public IVRScriptModel getScriptModel() {
        return scriptModel;
    }

    public MultiLanguagesPrompt getPrompt() {
        return prompt;
    }

    public MultiLanguagesPrompt getNewPrompt() {
        return newPrompt;
    }

    protected void validate() throws ModelException {
        if (StrUtils.isEmpty(prompt.getName()))
            throw new EmptyParamNameException();
        // The uniqueness check applies only in NEW mode and compares exact names within the same
        // type, so saving a new AUDIO prompt named Welcome fails if an AUDIO prompt named Welcome
        // already exists.
        for (MultiLanguagesPrompt existPr: scriptModel.getMultiLanguagesPrompts(prompt.getType())) {
            if (mode == Mode.NEW && existPr.getName().equals(prompt.getName()))
                throw new PromptIsAlreadyExistsException(prompt.getName());
        }
        // Every type but EWT announcements needs at least one item in the default language; other
        // languages may be empty.
        if (!prompt.getType().equals(MultiLanguagesPromptType.EWT_ANNOUNCEMENT) &&
                prompt.getPrompts(prompt.getDefaultLanguage()).isEmpty()) {
            throw new PromptIsEmptyException(prompt.getDefaultLanguage());
        }
    }

    public Mode getMode() {
        return mode;
    }

    static class EmptyParamNameException extends ModelException {
        EmptyParamNameException() {
            super(Messages.ERR_EMPTY_PROMPT_NAME);
        }
    }

    static class PromptIsAlreadyExistsException extends ModelException {
        PromptIsAlreadyExistsException(String paramName) {
            super(MessageFormat.format(Messages.ERR_PROMPT_ALREADY_EXISTS, paramName));
        }
    }

    static class PromptIsEmptyException extends ModelException {
        PromptIsEmptyException(String language) {
            super(MessageFormat.format(Messages.ERR_DEFAULT_PROMPT_IS_EMPTY, language));
        }
    }
}
