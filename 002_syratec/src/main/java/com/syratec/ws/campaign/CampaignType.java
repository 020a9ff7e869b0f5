/*
 * Converts campaign kinds to single bits of a long flags word and back, with FlagsUtil testing and
 * setting the bits. flagsToType reads a kind from flags, and toFlags and toBit go the other way.
 * The is* helpers all call flagsToType, so they share its precedence.
 */
package com.syratec.ws.campaign;

import com.syratec.inf.interfaces.FlagsUtil;

/*
 * 27 - Is Outbound
 * 28 - Is Autodial
 * 19 - Is Inbound
 */
public enum CampaignType {
    OUTBOUND,
    AUTODIAL,
    INBOUND;

    /**
     * Tests the bits in the order autodial, inbound, outbound, so flags with both bit 28 and bit
     * 27 set read as AUTODIAL. Returns null when no bit is set, and throws NullPointerException
     * when flags is null.
     */
    public static CampaignType flagsToType(Long flags) {
        if (FlagsUtil.isSet(flags.longValue(), AUTODIAL_BIT)) {
            return AUTODIAL;
        }
        if (FlagsUtil.isSet(flags.longValue(), INBOUND_BIT)) {
            return INBOUND;
        }
        if (FlagsUtil.isSet(flags.longValue(), OUTBOUND_BIT)) {
            return OUTBOUND;
        }
        return null; // unknown type
    }

    /**
     * Only passes this type's bit to FlagsUtil.set; this method does not clear other type bits
     * already in flags.
     */
    public Long toFlags(Long flags) {
        int bit = 0;
        switch (this) {
            case INBOUND:
                bit = INBOUND_BIT;
                break;
            case OUTBOUND:
                bit = OUTBOUND_BIT;
                break;
            case AUTODIAL:
                bit = AUTODIAL_BIT;
                break;
        }
        return FlagsUtil.set(flags, bit);
    }

    public int toBit() {
        switch (this) {
            case INBOUND:
                return INBOUND_BIT;
            case OUTBOUND:
                return OUTBOUND_BIT;
            case AUTODIAL:
                return AUTODIAL_BIT;
            default:
                return 0;
        }
    }

    public static boolean isAutodial(Long flags) {
        return flagsToType(flags) == AUTODIAL;
    }

    /**
     * False when the autodial or inbound bit is also set, because flagsToType picks those first.
     */
    public static boolean isOutbound(Long flags){
        return flagsToType(flags) == OUTBOUND;
    }

    public static boolean isInbound(Long flags){
        return flagsToType(flags) == INBOUND;
    }

    public static final int OUTBOUND_BIT  = 27;
    public static final int AUTODIAL_BIT  = 28;
    public static final int INBOUND_BIT   = 19;
}
