package com.syratec.util;

/**
 * One notification, delivered to each listener in turn.
 */
public interface Notifier<TListener> {

    /**
     * Called once for each listener, with the same notifier object for all of them.
     */
    void notify(TListener listener);
}
