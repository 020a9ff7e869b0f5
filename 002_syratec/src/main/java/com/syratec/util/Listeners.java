/*
 * Keeps listeners in a copy-on-write list and calls them back through a Notifier, which decides
 * what happens to each one.
 */
package com.syratec.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of listeners; notifications go to each listener in the order they were added.
 */
public class Listeners<TListener> implements Listenable<TListener> {

    private final List<TListener> listeners = new CopyOnWriteArrayList<TListener>();

    @Override
    public void addListener(TListener listener) {
        // A listener equal to one already present is not added, so it is notified once per call.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(TListener listener) {
        listeners.remove(listener);
    }

    public void notify(Notifier<TListener> notifier) {
        // Iteration runs over a snapshot, so a listener added or removed inside a callback only
        // affects later notifications.
        for (TListener listener : listeners) {
            notifier.notify(listener);
        }
    }

    public boolean isEmpty() {
        return listeners.isEmpty();
    }
}
