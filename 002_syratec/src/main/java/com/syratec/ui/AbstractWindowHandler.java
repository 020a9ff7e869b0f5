package com.syratec.ui;

import java.awt.Window;

/**
 * Creates the window that WindowSingletonManager shows for a key.
 */
public abstract class AbstractWindowHandler {

    /**
     * Builds the window; show is what makes it visible.
     */
    public abstract Window create();

    /**
     * Shows a window made by create; override to place it first.
     */
    public void show(Window window) {
        window.setVisible(true);
    }
}
