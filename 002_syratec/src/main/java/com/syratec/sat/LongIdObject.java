package com.syratec.sat;

import com.syratec.inf.interfaces.IdObject;

/**
 * An object identified by a Long id.
 */
public interface LongIdObject extends IdObject<Long> {

    /**
     * Redeclared to fix the id type as Long for callers.
     */
    @Override
    Long getId();

    void setId(Long id);
}
