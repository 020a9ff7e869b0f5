package com.syratec.inf.interfaces;

/**
 * Where a contact field comes from: built in, defined by the domain, or mapped to computed content.
 */
public enum CRMFieldType {
    /**
     * Read through getFieldType; CRMFieldInfoLight leaves it null unless it is set.
     */
    SYSTEM,
    CUSTOM,
    MAPPED
}
