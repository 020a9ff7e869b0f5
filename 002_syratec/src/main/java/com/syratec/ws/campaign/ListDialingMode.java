/*
 * Reads and writes a list's dialing mode as two bits of a long flags word: bit 31 for vertical
 * dialing and bit 63 for the extended strategy, with neither bit meaning list penetration.
 */
package com.syratec.ws.campaign;

import com.syratec.util.FlagsUtil;

public enum ListDialingMode {
    VERTICAL_DIALING,
    LIST_PENETRATION,
    EXTENDED_STRATEGY;

    /**
     * Bit 31 wins when both bits are set, and with no bit set the result is LIST_PENETRATION, so
     * this never returns null.
     */
    public static ListDialingMode flagsToMode(Long flags) {
        if (FlagsUtil.isSet(flags.longValue(), VD_BIT)) {
            return VERTICAL_DIALING;
        }
        if (FlagsUtil.isSet(flags.longValue(), EXTENDED_BIT)) {
            return EXTENDED_STRATEGY;
        }
        return LIST_PENETRATION;
    }

    /**
     * Each case calls set only for its own bit and unset for the other, so EXTENDED_STRATEGY
     * unsets 31 and sets 63; a null mode returns flags unchanged.
     */
    public static Long modeToFlags(Long flags, ListDialingMode mode) {
        if (mode == null) {
            return flags;
        }
        switch (mode) {
            case LIST_PENETRATION:
                flags = FlagsUtil.unset(flags, VD_BIT);
                flags = FlagsUtil.unset(flags, EXTENDED_BIT);
                break;
            case VERTICAL_DIALING:
                flags = FlagsUtil.set(flags.longValue(), VD_BIT);
                flags = FlagsUtil.unset(flags, EXTENDED_BIT);
                break;
            case EXTENDED_STRATEGY:
                flags = FlagsUtil.unset(flags, VD_BIT);
                flags = FlagsUtil.set(flags.longValue(), EXTENDED_BIT);
                break;
        }
        return flags;
    }

    private static final int VD_BIT = 31;
    private static final int EXTENDED_BIT = 63;
}
