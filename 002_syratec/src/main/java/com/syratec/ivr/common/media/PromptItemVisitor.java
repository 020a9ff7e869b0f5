/*
 * Gives one callback per concrete prompt kind. Each PromptItem's accept calls the matching method,
 * except the deprecated MultiLanguagesVivrPromptItem, whose accept calls none.
 */
package com.syratec.ivr.common.media;

public interface PromptItemVisitor {    
    void visitFilePrompt(FilePrompt filePrompt);
    void visitPausePrompt(PausePrompt pausePrompt);
    void visitTTSPrompt(TTSPrompt ttsPrompt);
    void visitVivrPrompt(VivrPrompt vivrPrompt);
    void visitImagePrompt(ImagePrompt imagePrompt);
    void visitMultiLanguagePrompt(MultiLanguagesPromptItem multiLanguagesPromptItem);
    void visitMultiLanguageMenuItem(MultiLanguagesMenuChoiceItem multiLanguagesMenuChoiceItem);
    void visitSimpleTextPromptItem(SimpleTextPromptItem simpleTextPromptItem);
}
