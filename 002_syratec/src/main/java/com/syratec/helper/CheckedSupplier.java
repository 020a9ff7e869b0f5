package com.syratec.helper;

/**
 * A supplier that may throw a checked exception of type E.
 */
@FunctionalInterface
public interface CheckedSupplier<T, E extends Exception> {

    /**
     * Unlike java.util.function.Supplier.get, may throw checked E to the caller.
     */
    T get() throws E;
}
