package com.syratec.ui.mvc;

/**
 * Told when a model's data has changed.
 */
public interface ModelListener {

    /**
     * Carries no detail, so listeners read the model again.
     */
    void changed();
}
