/*
 * Holds one recognizer parameter's active flag and integer value, read from a parameters holder
 * and edited apart from it until setValueToHolder writes the value back.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.ivr.modules.data.RecognizeParameters;
import com.syratec.ivr.modules.data.RecognizeParametersHolder;

/**
 * It store data for UI.
 * 
 */
public class RecognizerParameterValue {
    private boolean applicable;
    private final RecognizeParameters.RecognizeParameter type;
    private int value;

    /**
     * Used only by copy, which gives a new object with the same flag, type and value, so editing
     * the copy leaves this one unchanged.
     */
    private RecognizerParameterValue(boolean applicable, RecognizeParameters.RecognizeParameter type, int value) {
        this.applicable = applicable;
        this.type = type;
        this.value = value;
    }

    public RecognizerParameterValue(RecognizeParameters.RecognizeParameter type, RecognizeParametersHolder holder) {
        this.applicable = holder.isParameterActive(type);
        this.type = type;
        // The parameter type reads its own value out of the holder.
        this.value = type.getHolderValue(holder);
    }
    
    public boolean isApplicable() {
        return applicable;
    }

    public void setApplicable(boolean applicable) {
        this.applicable = applicable;
    }

    public RecognizeParameters.RecognizeParameter getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * The limits come from the parameter type, not from this object.
     */
    public int getMin() {
        return type.getMinValue();
    }

    public int getMax() {
        return type.getMaxValue();
    }
    
    public RecognizerParameterValue copy() {
        return new RecognizerParameterValue(applicable, type, value);
    }
    
    public void setValueToHolder(RecognizeParametersHolder holder) {
        // Writes only the value; enabling or disabling the parameter in the holder is left to the
        // caller, as InputDialogModel does on save.
        type.setHolderValue(holder, value);
    }
}
