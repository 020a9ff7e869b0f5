package com.syratec.cc.datatype.common;

import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads the restrictions of a contact field.
 */
public final class DataTypeUtils {

    private DataTypeUtils() {
    }

    /** The value of the first restriction of the given type, or null. */
    public static String getRestrictionValue(Collection<CRMFieldRestrictionValue> restrictions, CRMFieldRestrictionType type) {
        // A null collection means no restrictions; null entries are skipped, as in the two methods
        // below.
        if (restrictions != null) {
            for (CRMFieldRestrictionValue restriction : restrictions) {
                if (restriction != null && restriction.getRestrictionType() == type) {
                    // The first match wins even if its value is null, so null may also mean a
                    // restriction with no value.
                    return restriction.getValue();
                }
            }
        }
        return null;
    }

    /** The values of all restrictions of the given type, in their order. */
    public static List<String> getRestrictionValues(Collection<CRMFieldRestrictionValue> restrictions, CRMFieldRestrictionType type) {
        // A new list every call, empty when nothing matches; never null.
        List<String> result = new ArrayList<String>();
        if (restrictions != null) {
            for (CRMFieldRestrictionValue restriction : restrictions) {
                if (restriction != null && restriction.getRestrictionType() == type) {
                    result.add(restriction.getValue());
                }
            }
        }
        return result;
    }

    /** True when the field has a restriction of the given type. */
    public static boolean hasRestrictionValue(Collection<CRMFieldRestrictionValue> restrictions, CRMFieldRestrictionType type) {
        if (restrictions != null) {
            for (CRMFieldRestrictionValue restriction : restrictions) {
                if (restriction != null && restriction.getRestrictionType() == type) {
                    return true;
                }
            }
        }
        return false;
    }
}
