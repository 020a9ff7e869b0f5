package com.syratec.helper;

import com.syratec.util.ListenersProxy;

/**
 * Keeps the change listeners of a holder; subclasses read and write the value and call
 * {@link #notifyListeners()} when it changes.
 */
public abstract class HolderBase<T> implements Holder<T> {

    private final ListenersProxy<Runnable> listeners;

    public HolderBase(ListenersProxy<Runnable> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void addListener(Runnable listener) {
        listeners.addListener(listener);
    }

    @Override
    public void removeListener(Runnable listener) {
        listeners.removeListener(listener);
    }

    /**
     * Listeners fire only when a subclass calls this; nothing here compares the old and new
     * values.
     */
    protected void notifyListeners() {
        listeners.<Runnable>proxy().run();
    }
}
