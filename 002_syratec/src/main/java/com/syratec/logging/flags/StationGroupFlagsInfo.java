package com.syratec.logging.flags;

import java.util.Collections;
import java.util.List;

/**
 * The flags of a station group alone (upper word of its flags). The code base reads no
 * group-only bit, so none is described.
 */
public final class StationGroupFlagsInfo {

    /**
     * Empty, so getMeaningFlags with this list always returns an empty list.
     */
    public static final List<FlagInfo> STATION_GROUP_FLAGS = Collections.emptyList();

    private StationGroupFlagsInfo() {
    }
}
