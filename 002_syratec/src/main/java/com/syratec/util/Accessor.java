package com.syratec.util;

/**
 * Reads and writes one value that the accessor itself knows where to find.
 */
public interface Accessor<T> {

    T get();

    /**
     * Writes the value to the same place that get reads.
     */
    void set(T value);
}
