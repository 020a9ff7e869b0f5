/*
 * Lists the kinds a MultiLanguagesPrompt can have; new prompts default to AUDIO.
 */
package com.syratec.ivr.common.media;

public enum MultiLanguagesPromptType {
    AUDIO,
    VISUAL,
    MENU_ITEM,
    EWT_ANNOUNCEMENT,
    TEXT
}
