package com.syratec.util;

import org.apache.log4j.Logger;

/**
 * Base for models that keep their own listeners and notify them. A listener that fails is
 * logged and does not stop the others.
 */
public class SimpleListenable<TListener> implements Listenable<TListener> {

    private final Listeners<TListener> listeners = new Listeners<TListener>();
    private final Logger log;

    public SimpleListenable() {
        // The default logger is named after this class, not the subclass, so pass a logger to log
        // under another name.
        this(Logger.getLogger(SimpleListenable.class));
    }

    public SimpleListenable(Logger log) {
        this.log = log;
    }

    @Override
    public void addListener(TListener listener) {
        listeners.addListener(listener);
    }

    @Override
    public void removeListener(TListener listener) {
        listeners.removeListener(listener);
    }

    protected void notifyListeners(final Notifier<TListener> notifier) {
        // Wrapping each call lets a RuntimeException of one listener be logged while the loop goes
        // on; an Error still stops the notification.
        listeners.notify(new Notifier<TListener>() {
            @Override
            public void notify(TListener listener) {
                try {
                    notifier.notify(listener);
                } catch (RuntimeException e) {
                    // The message uses the listener's toString.
                    log.error("listener " + listener + " failed", e);
                }
            }
        });
    }

    /**
     * Notifies the listeners at once, in turn; an exception of a listener is not caught, so it
     * stops the notification and reaches the caller.
     */
    protected void notifyListenersNow(Notifier<TListener> notifier) {
        listeners.notify(notifier);
    }
}
