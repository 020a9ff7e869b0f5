package com.syratec.logging.flags;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The flags that stations and station groups share (lower word of their flags).
 */
public final class StationCommonFlagsInfo {

    /**
     * Unmodifiable. Indexes here belong to the lower word that stations and groups share.
     */
    public static final List<FlagInfo> FLAGS = Collections.unmodifiableList(Arrays.asList(
            new FlagInfo(0, "Disabled")));

    private StationCommonFlagsInfo() {
    }
}
