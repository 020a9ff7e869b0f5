package com.syratec.sat.crud;

/**
 * Told when a CRUD bean starts editing an item and when the editing ends.
 */
public interface CRUDBeanListener<T> {

    /** Editing of the item (a new one when its id is null) begins. */
    void onBegin(T item);

    /** Editing ended: saved or cancelled. */
    void onFinalize();
}
