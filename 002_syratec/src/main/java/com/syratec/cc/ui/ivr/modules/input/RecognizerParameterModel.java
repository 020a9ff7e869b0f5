/*
 * Holds one parameter's type, active flag and value, copied from a RecognizerParameterValue at
 * construction. The bounds are read from the type on each call, and each setter notifies the
 * model's listeners only when the stored value really changes.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.ivr.modules.data.RecognizeParameters;
import com.syratec.ui.mvc.AbstractModel;

/**
 * Edits one recognizer parameter: whether it is sent to the recognizer, and its value, which the
 * parameter's bounds limit.
 */
class RecognizerParameterModel extends AbstractModel {

    private final RecognizeParameters.RecognizeParameter type;
    private boolean active;
    private int value;

    RecognizerParameterModel(RecognizerParameterValue parameter) {
        this.type = parameter.getType();
        this.active = parameter.isApplicable();
        this.value = parameter.getValue();
    }

    public RecognizeParameters.RecognizeParameter getType() {
        return type;
    }

    public int getMinValue() {
        return type.getMinValue();
    }

    public int getMaxValue() {
        return type.getMaxValue();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            notifyListeners();
        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Setting the current value again sends no notification.
        if (this.value != value) {
            this.value = value;
            notifyListeners();
        }
    }
}
