package com.syratec.ui.mvc;

/**
 * Model of a dialog whose data is stored when the dialog is saved.
 */
public interface DialogModel extends Model {

    /**
     * A failure is reported as a ModelException, which can name the failing model.
     */
    void save() throws ModelException;
}
