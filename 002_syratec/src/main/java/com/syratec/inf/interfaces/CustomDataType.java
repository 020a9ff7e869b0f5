package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The data type of a custom field (a call variable or contact field) with its restrictions, for
 * telling whether the values of one field can be stored in another.
 */
public class CustomDataType {

    private final CRMFieldDataType dataType;
    private final Collection<CRMFieldRestrictionValue> restrictions;

    public CustomDataType(CRMFieldDataType dataType, Collection<CRMFieldRestrictionValue> restrictions) {
        this.dataType = dataType;
        // Copies the restrictions, so later changes to the caller's collection do not touch this
        // type; null means none.
        this.restrictions = restrictions == null
                ? new ArrayList<CRMFieldRestrictionValue>() : new ArrayList<CRMFieldRestrictionValue>(restrictions);
    }

    public CRMFieldDataType getDataType() {
        return dataType;
    }

    /**
     * Whether every value of the source fits this type: the data types are the same, and when this
     * type allows only listed values (SET or MULTISET), the source is a list of the same kind whose
     * values are all listed here.
     */
    public boolean isCompatible(CustomDataType source) {
        // A null source or a different data type never fits.
        if (source == null || dataType != source.dataType) {
            return false;
        }
        // SET and MULTISET are checked each on its own; values listed under one kind do not
        // satisfy the other.
        for (CRMFieldRestrictionType listType : new CRMFieldRestrictionType[] {
                CRMFieldRestrictionType.SET, CRMFieldRestrictionType.MULTISET}) {
            Set<String> allowed = values(listType);
            // Nothing listed of this kind here means any value of it is allowed.
            if (allowed.isEmpty()) {
                continue;
            }
            Set<String> offered = source.values(listType);
            // An unlisted source could hold any value, so it fails. Example: allowed {A, B},
            // offered {A} fits; offered {A, C} does not.
            if (offered.isEmpty() || !allowed.containsAll(offered)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Duplicate restriction values collapse into one.
     */
    private Set<String> values(CRMFieldRestrictionType type) {
        Set<String> values = new HashSet<String>();
        for (CRMFieldRestrictionValue restriction : restrictions) {
            if (restriction.getRestrictionType() == type) {
                values.add(restriction.getValue());
            }
        }
        return values;
    }
}
