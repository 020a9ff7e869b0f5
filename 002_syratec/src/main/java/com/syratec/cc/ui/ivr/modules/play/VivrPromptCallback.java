/*
 * Adapts a CompoundPrompt to the CompoundPromptCalback interface for the email reply tables,
 * answering false to the interruptible, TTS-enumerated and exit-on-exception queries.
 */
package com.syratec.cc.ui.ivr.modules.play;

import com.syratec.cc.ui.ivr.modules.common.CompoundPromptCalbackBase;
import com.syratec.ivr.common.media.CompoundPrompt;

public class VivrPromptCallback extends CompoundPromptCalbackBase {

    public VivrPromptCallback(CompoundPrompt prompt) {
        super(prompt);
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
