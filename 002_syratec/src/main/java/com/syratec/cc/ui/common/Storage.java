package com.syratec.cc.ui.common;

import java.util.List;

/**
 * Read access to the items of one kind, by id and by name.
 */
public interface Storage<T> {

    /**
     * The item with this id; StorageImpl gives null for a null or unknown id.
     */
    T findById(Long id);

    /** The item with exactly this name; null when there is none. */
    T findByName(String name);

    /** All items, sorted by name. */
    List<T> getValues();
}
