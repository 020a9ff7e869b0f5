package com.syratec.ui;

/**
 * Dialog listener that ignores both events; subclasses override what they need.
 */
public class Five9DialogAdapter implements Five9DialogListener {

    /**
     * Does nothing on save.
     */
    @Override
    public void onSave() {
    }

    @Override
    public void onCancel() {
    }
}
