package com.syratec.cc.ui.tables;

import java.lang.ref.WeakReference;
import java.util.Collection;

/**
 * The rows of a table, and a way to hear when they change.
 */
public interface TableDataSource<T> {

    /**
     * Read in full by the table model when it is created and after each reported change.
     */
    Collection<T> getValues();

    /**
     * Registers the code to run when the values change. The reference is weak, so the source
     * does not keep a table that is gone.
     */
    void addListener(WeakReference<Runnable> listener);
}
