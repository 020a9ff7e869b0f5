package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.TenantFeature;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The tenant features that older servers read from the account (extents) flags, with the number
 * of their flag: call recording (14), screen recording (56) and workforce management (53).
 */
final class TenantFeatureUtil {

    private static final Map<TenantFeature, Integer> EXTENTS_FLAGS;

    static {
        Map<TenantFeature, Integer> flags = new EnumMap<>(TenantFeature.class);
        flags.put(TenantFeature.VERINT_CALL_RECORDING, 14);
        flags.put(TenantFeature.VERINT_SCREEN_RECORDING, 56);
        flags.put(TenantFeature.VERINT_WORKFORCE_MANAGEMENT, 53);
        // The map is read-only, so callers can never change the flag numbers.
        EXTENTS_FLAGS = Collections.unmodifiableMap(flags);
    }

    private TenantFeatureUtil() {
    }

    /** The number of the feature's extents flag; 0 when the feature has none. */
    static int getExtentsFlag(TenantFeature feature) {
        // Any feature not in the map gives 0. A null feature also gives 0, because an EnumMap
        // lookup of null finds nothing and does not throw.
        return EXTENTS_FLAGS.getOrDefault(feature, 0);
    }
}
