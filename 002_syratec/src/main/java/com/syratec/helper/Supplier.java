package com.syratec.helper;

/**
 * Supplies a value each time it is asked.
 */
public interface Supplier<T> {

    /**
     * Shared constants; a StaticSupplier never changes, so one instance serves everyone.
     */
    Supplier<Boolean> TRUE_SUPPLIER = new StaticSupplier<Boolean>(Boolean.TRUE);

    Supplier<Boolean> FALSE_SUPPLIER = new StaticSupplier<Boolean>(Boolean.FALSE);

    T get();
}
