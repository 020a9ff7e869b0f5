package com.syratec.sat;

/**
 * An object identified by a Long id.
 */
public interface LongIdObject {

    Long getId();

    void setId(Long id);
}
