/*
 * Maps each prompt item kind to a localized type label, used for the type column of the prompt
 * table and by PromptUtils.getPromptType. Only file and image prompts look at their content,
 * choosing between a fixed-file label and a variable label; every other kind gets a fixed label.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ivr.common.media.FilePrompt;
import com.syratec.ivr.common.media.FilePromptData;
import com.syratec.ivr.common.media.ImagePrompt;
import com.syratec.ivr.common.media.MultiLanguagesMenuChoiceItem;
import com.syratec.ivr.common.media.MultiLanguagesPromptItem;
import com.syratec.ivr.common.media.PausePrompt;
import com.syratec.ivr.common.media.SimpleTextPromptItem;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.common.media.VivrPrompt;

class PromptItemTypeVisitor extends PromptItemStringVisitor {

    public void visitFilePrompt(FilePrompt filePrompt) {
        FilePromptData data = filePrompt.getPromptData();
        // A selected prompt gives the file label, otherwise the variable label.
        setResult(data.isPromptSelected() ? Strings.STRING_FILE_PROMPT : Strings.STRING_FILE_VAR_PROMPT);
    }

    public void visitPausePrompt(PausePrompt pausePrompt) {
        setResult(Strings.STRING_PAUSE_PROMPT);
    }

    public void visitTTSPrompt(TTSPrompt ttsPrompt) {
        setResult(Strings.STRING_TTS_PROMPT);
    }

    public void visitVivrPrompt(VivrPrompt vivrPrompt) {
        setResult(Strings.STRING_VIVR_PROMPT);
    }

    public void visitImagePrompt(ImagePrompt imagePrompt) {
        // The ternary is ordered the other way from visitFilePrompt because here the flag marks
        // the variable case, so a selected variable gives the variable label.
        setResult(imagePrompt.isVariableSelected() ? Strings.STRING_FILE_VAR_PROMPT : Strings.STRING_FILE_PROMPT);
    }

    @Override
    public void visitMultiLanguagePrompt(MultiLanguagesPromptItem mlPrompt) {
        setResult(Strings.STRING_MULTI_LANGUAGE_PROMPT);
    }

    @Override
    public void visitMultiLanguageMenuItem(MultiLanguagesMenuChoiceItem menuItem) {
        setResult(Strings.STRING_MULTI_LANGUAGE_MENU_ITEM);
    }

    
    public void visitSimpleTextPromptItem(SimpleTextPromptItem simpleTextPromptItem) {
        // Simple text items get the VIVR prompt label.
        setResult(Strings.STRING_VIVR_PROMPT);
    }

}
