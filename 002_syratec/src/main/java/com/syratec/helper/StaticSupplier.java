/*
 * Wraps one value, fixed at construction, as a Supplier; null is kept and returned like any other
 * value.
 */
package com.syratec.helper;

/**
 * Always supplies the same value.
 */
public class StaticSupplier<T> implements Supplier<T> {

    private final T value;

    public StaticSupplier(T value) {
        this.value = value;
    }

    public static <T> StaticSupplier<T> create(T value) {
        return new StaticSupplier<T>(value);
    }

    @Override
    public T get() {
        return value;
    }
}
