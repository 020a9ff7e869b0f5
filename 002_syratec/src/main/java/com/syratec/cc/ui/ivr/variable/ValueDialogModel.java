/*
 * Dialog model for IVR variable values; the working copy it needs is made by cloning the value and
 * casting the clone back to `Value`.
 */
package com.syratec.cc.ui.ivr.variable;

import com.syratec.ivr.variables.Value;
import com.syratec.ui.mvc.AbstractMultiUsableValueDialogModel;

public class ValueDialogModel extends AbstractMultiUsableValueDialogModel<Value> {

    public ValueDialogModel(Value oldValue) {
        super(oldValue);
    }

    @Override
    protected Value getCopy(Value value) {
        return (Value)value.clone();
    }
}
