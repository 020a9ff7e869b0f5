package com.syratec.sat.crud;

import com.syratec.inf.interfaces.KnownException;

/**
 * Reads, creates, updates and deletes the objects behind CRUD items.
 *
 * @param <T> the item type
 * @param <K> the id type
 */
public interface CRUDHandler<T, K> {

    /** A new item with its default values, not yet stored. */
    T prepareNewItem() throws KnownException;

    /** Stores a new object from the item; returns its id. */
    K create(T item) throws KnownException;

    /**
     * Returns the item of the stored object with that id.
     */
    T read(K id) throws KnownException;

    /** Stores the item's values; returns the item as now stored. */
    T update(T item) throws KnownException;

    /** Removes the object; returns the item as it was. */
    T delete(K id) throws KnownException;
}
