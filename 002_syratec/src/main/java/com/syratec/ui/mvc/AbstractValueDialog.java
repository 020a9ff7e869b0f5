package com.syratec.ui.mvc;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

/**
 * Panel dialog that edits one value; createNewValue shows it and returns what the user saved.
 */
public abstract class AbstractValueDialog<TValue, TModel extends AbstractValueDialogModel<TValue>>
        extends AbstractPanelDialog<TModel> {

    private static final long serialVersionUID = 1L;

    protected AbstractValueDialog(Dialog owner, String title, TModel model) {
        super(owner, title, model);
    }

    protected AbstractValueDialog(Frame owner, String title, TModel model) {
        super(owner, title, model);
    }

    protected AbstractValueDialog(Window owner, String title, TModel model) {
        super(owner, title, model);
    }

    /**
     * Shows the dialog modally and returns the saved value, or null when it was cancelled.
     */
    public TValue createNewValue() {
        // Modal, so setVisible blocks until the dialog closes and the result can be read straight
        // afterwards.
        setModal(true);
        setVisible(true);
        // Only a saved dialog returns the model's new value; otherwise the result is null.
        return isSaved() ? getModel().getNewValue() : null;
    }

    /**
     * The value built by the last save, or null before one.
     */
    public TValue getNewValue() {
        return getModel().getNewValue();
    }
}
