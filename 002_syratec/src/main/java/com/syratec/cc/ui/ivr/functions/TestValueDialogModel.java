/*
 * Edits a test value for one function argument by delegating to an inner ValueDialogModel. The
 * constructor seeds the inner model with an empty value of the argument's type, then copies the
 * old value into it. Reads, writes and createNewValue all go through the inner model, so the
 * argument only supplies the name, type and description.
 */
package com.syratec.cc.ui.ivr.functions;

import com.syratec.cc.ui.ivr.common.TextToValueConversionException;
import com.syratec.cc.ui.ivr.variable.ValueDialogModel;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.functions.Argument;
import com.syratec.ui.mvc.AbstractMultiUsableValueDialogModel;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

public class TestValueDialogModel extends AbstractValueDialogModel<Value> {
    private static final Logger LOG = new Logger(ArgumentDialogModel.class);

    private final ValueDialogModel valueDialogModel;

    private Argument argument;

    protected TestValueDialogModel(Value oldValue, Argument argument) {
        super(oldValue);
        this.argument = argument;
        // The inner model starts from the argument type's empty value, so it holds a value of the
        // right type before load() replaces it with the old value.
        valueDialogModel = new ValueDialogModel(argument.getType().createEmptyValue());
        load();
    }

    @Override
    protected Value createNewValue() throws
            InvalidIdentifierException,
            TextToValueConversionException,
            InvalidValueLengthException,
            InvalidValueException {
        LOG.entering("createNewValue");
        // The dialog's result is whatever the inner model currently holds; no separate copy is
        // built here.
        return valueDialogModel.getValue();
    }

    public String getName() {
        return argument.getName();
    }

    public Type getType() {
        return argument.getType();
    }

    @Override
    public void setValue(Value v) {
        // Listeners are notified only when the value actually differs, so setting an equal value
        // triggers no update.
        if (!valueDialogModel.getValue().equals(v)) {
            LOG.entering("setValue", v);
            valueDialogModel.setValue(v);
            notifyListeners();
        }
    }

    public Value getValue() {
        return valueDialogModel.getValue();
    }

    public String getDescription() {
        return argument.getDescription();
    }

    private void load() {
        LOG.entering("load");

        Value value = getOldValue();
        if (argument != null) {
            valueDialogModel.setValue(value);
        }

        notifyListeners();
    }

    protected AbstractMultiUsableValueDialogModel<Value> getValueDialogModel() {
        return valueDialogModel;
    }

    class InvalidValueLengthException extends ModelException {
        public InvalidValueLengthException(String pMessage) {
            super(pMessage);
        }
    }

    class InvalidValueException extends ModelException {
        public InvalidValueException(String pMessage) {
            super(pMessage);
        }
    }
}
