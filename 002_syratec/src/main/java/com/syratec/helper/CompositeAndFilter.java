package com.syratec.helper;

/**
 * Passes a value only when every one of its filters passes it.
 */
public class CompositeAndFilter<T> implements Filter<T> {

    private final Filter<? super T>[] filters;

    @SafeVarargs
    public CompositeAndFilter(Filter<? super T>... filters) {
        this.filters = filters;
    }

    @Override
    public boolean verify(T value) {
        // Stops at the first filter that fails; with no filters every value passes.
        for (Filter<? super T> filter : filters) {
            if (!filter.verify(value)) {
                return false;
            }
        }
        return true;
    }
}
