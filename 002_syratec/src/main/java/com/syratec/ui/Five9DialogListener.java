package com.syratec.ui;

/**
 * Told how a dialog was closed.
 */
public interface Five9DialogListener {

    void onSave();

    /**
     * Called after a dialog closed without a save.
     */
    void onCancel();
}
