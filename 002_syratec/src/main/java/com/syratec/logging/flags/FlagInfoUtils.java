package com.syratec.logging.flags;

import java.util.ArrayList;
import java.util.List;

import com.syratec.util.FlagsUtil;

/**
 * Reads the meaningful flags out of a flags word.
 */
public final class FlagInfoUtils {

    private FlagInfoUtils() {
    }

    /**
     * The bits, of those described, that are set in the flags.
     */
    public static List<Long> getMeaningFlags(long flags, List<FlagInfo> infos) {
        List<Long> result = new ArrayList<Long>();
        for (FlagInfo info : infos) {
            if (FlagsUtil.isSet(flags, info.getBit())) {
                // Bit indexes, not masks: with bits 0 and 33 set, the result is [0, 33], in the
                // order of infos.
                result.add((long) info.getBit());
            }
        }
        return result;
    }
}
