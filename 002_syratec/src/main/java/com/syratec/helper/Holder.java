package com.syratec.helper;

import com.syratec.util.Listenable;

/**
 * Holds a value that can be read and written; listeners run when it changes.
 */
public interface Holder<T> extends Supplier<T>, Listenable<Runnable> {

    /**
     * Listeners are Runnables: they learn of a change, not the new value.
     */
    void set(T value);
}
