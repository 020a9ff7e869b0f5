package com.syratec.helper;

/**
 * Tells whether a value passes.
 */
public interface Filter<T> {

    /**
     * CompositeAndFilter passes a value only when each filter returns true.
     */
    boolean verify(T value);
}
