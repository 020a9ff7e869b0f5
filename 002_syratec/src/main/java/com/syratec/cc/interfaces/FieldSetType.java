package com.syratec.cc.interfaces;

import java.util.Collection;

/**
 * The field set types that the server knows.
 */
public enum FieldSetType {

    NOT_SET,
    SET,
    MULTUSET;

    public static FieldSetType getFieldSetType(Collection<CRMFieldRestrictionValue> restrictions) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
