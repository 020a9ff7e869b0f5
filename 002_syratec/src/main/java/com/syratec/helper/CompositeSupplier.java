/*
 * Folds the values of its suppliers left to right through multiply, asking every supplier again on
 * each get.
 */
package com.syratec.helper;

/**
 * Combines the values of several suppliers, in order, with {@link #multiply}.
 */
public abstract class CompositeSupplier<T> implements Supplier<T> {

    private final Supplier<T>[] suppliers;

    @SafeVarargs
    protected CompositeSupplier(Supplier<T>... suppliers) {
        if (suppliers.length == 0) {
            throw new IllegalArgumentException("no suppliers");
        }
        this.suppliers = suppliers;
    }

    @Override
    public T get() {
        // For suppliers a, b, c this gives multiply(multiply(a, b), c); a single supplier's value
        // comes back unchanged.
        T result = suppliers[0].get();
        for (int i = 1; i < suppliers.length; i++) {
            result = multiply(result, suppliers[i].get());
        }
        return result;
    }

    protected abstract T multiply(T o1, T o2);
}
