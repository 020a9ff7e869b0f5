package com.syratec.sat.crud;

/**
 * A CRUD item whose id is a Long.
 */
public interface CRUDItemLongKey extends CRUDItem<Long> {
}
