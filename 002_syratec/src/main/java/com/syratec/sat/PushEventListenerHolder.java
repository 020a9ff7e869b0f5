package com.syratec.sat;

import java.util.EventObject;

import org.ajax4jsf.event.PushEventListener;

/**
 * Holds the push listener of a page, which may be set by the page's thread and used by another.
 */
public class PushEventListenerHolder {

    private volatile PushEventListener listener;

    public void set(PushEventListener listener) {
        this.listener = listener;
    }

    public PushEventListener get() {
        return listener;
    }

    /** Makes the page refresh its pushed region; nothing happens while no page listens. */
    public void notifyUI() {
        // Read once into a local so that a concurrent set(null) between the check and the call
        // cannot cause a NullPointerException.
        PushEventListener current = listener;
        if (current != null) {
            current.onEvent(new EventObject(this));
        }
    }
}
