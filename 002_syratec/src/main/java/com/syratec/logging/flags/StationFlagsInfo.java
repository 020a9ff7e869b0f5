package com.syratec.logging.flags;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The flags of a station alone (upper word of its flags).
 */
public final class StationFlagsInfo {

    /**
     * Index 33 lies in the upper 32-bit word, where station-only bits live.
     */
    public static final List<FlagInfo> STATION_FLAGS = Collections.unmodifiableList(Arrays.asList(
            new FlagInfo(33, "Softphone allowed")));

    private StationFlagsInfo() {
    }
}
