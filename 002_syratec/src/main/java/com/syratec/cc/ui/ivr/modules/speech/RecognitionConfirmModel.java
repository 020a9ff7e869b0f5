/*
 * Declares the model contract behind confirmation of a speech recognition result. It covers the
 * owning script model, an indexed list of confirmation events, and numeric settings for attempts,
 * no-input timeout, confidence threshold and required confidence. It also covers the
 * confirm-required mode, a compound confirmation prompt that can be created for a parent or set
 * and read, and a list of recognizer parameter values used during confirmation.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.input.RecognizerParameterValue;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.data.ConfirmDialogData;
import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ui.mvc.Model;

import java.util.List;

public interface RecognitionConfirmModel extends Model {

    IVRScriptModel getScriptModel();


    List<RecognitionEvent> getConfirmEvents();

    void updateConfirmEvent(int index, RecognitionEvent value);


    int getMaxAttemptsToConfirm();

    void setMaxAttemptsToConfirm(int value);


    int getNoInputTimeout();

    void setNoInputTimeout(int value);


    int getConfidenceTreshold();

    void setConfidenceTreshold(int value);


    boolean isConfidenceTreshold();


    int getRequiredConfidence();

    void setRequiredConfidence(int value);


    ConfirmDialogData.ConfirmRequired getConfirmRequired();

    void setConfirmRequired(ConfirmDialogData.ConfirmRequired value);

    CompoundPrompt createConfirmCompoundPrompt(Object parent);

    CompoundPrompt getConfirmCompoundPrompt();

    void setConfirmCompoundPrompt(CompoundPrompt prompt);


    void setConfirmationParameters(List<RecognizerParameterValue> parameters);

    List<RecognizerParameterValue> getConfirmationParameters();



}
