package com.syratec.ui.mvc;

/**
 * Data behind a view; views register to hear about its changes.
 */
public interface Model {

    void addListener(ModelListener listener);

    void removeListener(ModelListener listener);
}
