/*
 * Combines the prompt, event and confirmation models into one model for the recognition module,
 * and adds count and attempt limits and feature flags.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.ui.mvc.Model;

public interface RecognitionModel extends RecognitionPromptsModel, 
    RecognitionEventsModel, RecognitionConfirmModel, Model {

    public int getMaxCount();

    public int getMaxAttempts();

    public void setMaxAttempts(int maxAtteps);

    boolean isTTSEnumSupported();

    boolean isAdvancedSpeechServerConfigParamsUsed();

    public boolean isEnabled();
}
