package com.syratec.util;

/**
 * A mutable holder of one value, for passing results out of inner classes.
 */
public class Reference<T> {

    /**
     * Volatile makes a set on one thread visible to later gets on others; there is no atomic
     * get-and-set.
     */
    private volatile T value;

    public Reference() {
    }

    public Reference(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
