package com.syratec.util;

/**
 * Something listeners can subscribe to.
 */
public interface Listenable<TListener> {

    /**
     * Implementations ignore a listener that is already added.
     */
    void addListener(TListener listener);

    void removeListener(TListener listener);
}
