package com.syratec.cc.cav;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.inf.interfaces.NamedIdObject;

/**
 * Helpers around call variables.
 */
public final class CAVValueUtils {

    private CAVValueUtils() {
    }

    /**
     * The system id of the variable's group (see {@link SystemCAVGroup}), or null when the group
     * is one of the domain's own.
     */
    public static Long getCAVGroupSystemId(CAVFullValue cav) {
        NamedIdObject<Long> group = cav.getCavGroup();
        if (group == null) {
            return null;
        }
        Long id = group.getId();
        // Only a negative group id marks a system group (-1 to -5). A null, zero or positive id
        // gives null.
        return id != null && id < 0 ? id : null;
    }
}
