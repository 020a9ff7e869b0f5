package com.syratec.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener that forwards every kind of change to one update method.
 */
public abstract class SimpleDocumentAdapter implements DocumentListener {

    /**
     * Plain text fields report only insertions and removals; changedUpdate comes with attribute
     * changes.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        update(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        update(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        update(e);
    }

    protected abstract void update(DocumentEvent e);
}
