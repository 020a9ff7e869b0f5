package com.syratec.ui.mvc;

import com.syratec.util.Logger;

/**
 * Model of a dialog that edits one value: it keeps the value it was opened with, and on save
 * builds the new value from the edits.
 */
public abstract class AbstractValueDialogModel<T> extends AbstractDialogModel {

    private T oldValue;
    private T newValue;
    private final Logger log;

    protected AbstractValueDialogModel(T oldValue) {
        this(oldValue, null);
    }

    protected AbstractValueDialogModel(T oldValue, Logger log) {
        this.oldValue = oldValue;
        this.log = log;
    }

    public T getOldValue() {
        return oldValue;
    }

    /**
     * The value built by the last successful save, or null before one.
     */
    public T getNewValue() {
        return newValue;
    }

    /**
     * Starts the editing over from the given value.
     */
    public void setValue(T value) {
        this.oldValue = value;
        // The previous save's result is dropped, so getNewValue and isValueChanged start over.
        this.newValue = null;
        onValueChanged();
        notifyListeners();
    }

    /**
     * Whether the last save built a value that differs from the one the dialog was opened with.
     */
    public boolean isValueChanged() {
        // With no saved value, this is true exactly when the old value is not null; for example,
        // an old value of null with no save gives false.
        return newValue == null ? oldValue != null : !newValue.equals(oldValue);
    }

    @Override
    public void save() throws ModelException {
        if (log != null) {
            log.entering("save");
        }
        // If createNewValue throws, the previous new value stays.
        newValue = createNewValue();
    }

    /**
     * Called when the value the editing starts from is replaced.
     */
    protected void onValueChanged() {
    }

    protected abstract T createNewValue() throws ModelException;
}
