package com.syratec.ui.mvc;

import com.syratec.util.Listenable;

/**
 * Data behind a view; views register to hear about its changes.
 */
public interface Model extends Listenable<ModelListener> {

    /**
     * Listeners are told of each change through changed().
     */
    @Override
    void addListener(ModelListener listener);

    @Override
    void removeListener(ModelListener listener);
}
