package com.syratec.ui.mvc;

/**
 * Value dialog model that edits a copy of its value, so the dialog can be saved more than once
 * without the saved values sharing state.
 */
public abstract class AbstractMultiUsableValueDialogModel<T> extends AbstractValueDialogModel<T> {

    private T value;
    private boolean valueInvalid;
    private String invalidMessage;

    protected AbstractMultiUsableValueDialogModel(T oldValue) {
        super(oldValue);
        // Editing starts on a copy, so the value the dialog was opened with is never changed
        // through this model.
        value = oldValue == null ? null : getCopy(oldValue);
    }

    /**
     * The value being edited.
     */
    public T getValue() {
        return value;
    }

    /**
     * Replaces the value being edited; the value the dialog was opened with stays.
     */
    @Override
    public void setValue(T value) {
        // The given object is not copied; it is edited as it is until a save copies it.
        this.value = value;
        notifyListeners();
    }

    /**
     * Marks the edited value as invalid, with the message that save then fails with.
     */
    public void setValueInvalid(boolean invalid, String message) {
        // Listeners are not notified; only the next save reacts to the flag.
        this.valueInvalid = invalid;
        this.invalidMessage = message;
    }

    public boolean isValueInvalid() {
        return valueInvalid;
    }

    /**
     * The message the edited value was marked invalid with, or null.
     */
    public String getErrorMsg() {
        return invalidMessage;
    }

    @Override
    protected T createNewValue() throws ModelException {
        if (valueInvalid) {
            throw new ModelException(invalidMessage, this);
        }
        // Each save returns a fresh copy, so values from repeated saves never share state with
        // each other or with the edited value.
        return value == null ? null : getCopy(value);
    }

    protected abstract T getCopy(T value);
}
