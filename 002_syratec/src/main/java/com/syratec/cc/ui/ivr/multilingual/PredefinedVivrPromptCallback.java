/*
 * Callback for visual and text predefined prompts; its overrides return the same false flags as
 * PredefinedPromptCallback, so all behavior matches the audio version.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;

public class PredefinedVivrPromptCallback extends PredefinedPromptCallback {

    public PredefinedVivrPromptCallback(MultiLanguagesPrompt prompt, LanguageIvrData lang) {
        super(prompt, lang);
    }

    @Override
    public boolean isPromptInterruptible() {
        return false;
    }

    @Override
    public boolean isPromptTTSEnumed() {
        return false;
    }

    @Override
    public boolean isExitOnPromptException() {
        return false;
    }

}
