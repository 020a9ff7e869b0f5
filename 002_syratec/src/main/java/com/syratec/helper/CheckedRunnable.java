package com.syratec.helper;

/**
 * A runnable that may throw a checked exception of type E.
 */
@FunctionalInterface
public interface CheckedRunnable<E extends Exception> {

    /**
     * Unlike Runnable.run, may throw checked E, so callers need not wrap it.
     */
    void run() throws E;
}
