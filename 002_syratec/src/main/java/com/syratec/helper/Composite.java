package com.syratec.helper;

/**
 * A node that holds child items.
 */
public interface Composite<T> {

    /**
     * Implementations define what duplicates or removing an absent item do.
     */
    void addItem(T item);

    void removeItem(T item);
}
