package com.syratec.cc.interfaces;

import java.util.Collection;

/**
 * Whether a field takes its value from a set of items: one item (SET), several (MULTUSET), or is
 * free (NOT_SET).
 */
public enum FieldSetType {
    NOT_SET,
    SET,
    MULTUSET;

    /**
     * The first SET or MULTISET restriction in iteration order decides the result. A null
     * collection, or one with neither type, gives NOT_SET.
     */
    public static FieldSetType getFieldSetType(Collection<CRMFieldRestrictionValue> restrictions) {
        if (restrictions != null) {
            // Elements must not be null, since each one's restriction type is read.
            for (CRMFieldRestrictionValue restriction : restrictions) {
                if (restriction.getRestrictionType() == CRMFieldRestrictionType.SET) {
                    return SET;
                }
                if (restriction.getRestrictionType() == CRMFieldRestrictionType.MULTISET) {
                    return MULTUSET;
                }
            }
        }
        return NOT_SET;
    }
}
