package com.syratec.sat.crud;

import com.syratec.inf.interfaces.IdObject;

import java.io.Serializable;

/**
 * An item that a CRUD page edits: it carries the id of the object it was read from (null for a
 * new one) and trims its own string fields before it is validated and saved.
 *
 * @param <K> the type of the id
 */
public interface CRUDItem<K> extends IdObject<K>, Serializable {

    @Override
    K getId();

    /**
     * Set by the CRUD bean after a create commits, with the id the handler returned.
     */
    void setId(K id);

    /**
     * Called before every save.
     */
    void trimStringFields();
}
