package com.syratec.cc.interfaces;

/**
 * Campaign list dialing mode
 */
public enum CampaignListDialingMode {

    /**
     * Each mode is encoded by two flag bits, 31 and 63; having neither set means list penetration.
     */
    LIST_PENESTRATION(0L),
    VERTICAL_DIALING(0x80000000L),
    /**
     * Long.MIN_VALUE sets only bit 63.
     */
    EXTENDED_STRATEGY(Long.MIN_VALUE);

    private static final long DEFAULT_BIT_MASK = 0x8000000080000000L;
    private final long bitMask;

    CampaignListDialingMode(long bitMask) {
        // Masking keeps a mode from ever touching bits outside the two mode bits.
        this.bitMask = bitMask & DEFAULT_BIT_MASK;
    }

    public long getBitMask() {
        return bitMask;
    }

    /**
     * Calculates list dialing mode based on mode bits in flags
     *
     * @param flags flags
     * @return CampaignListDialingMode or null if both mode bits in flags are set
     */
    public static CampaignListDialingMode getListDialingMode(long flags) {
        // When both bits are set no constant matches and null is returned.
        long typeMask = flags & DEFAULT_BIT_MASK;
        for (CampaignListDialingMode listDialingMode : values()) {
            if (listDialingMode.bitMask == typeMask) {
                return listDialingMode;
            }
        }
        return null;
    }

    /**
     * Reset dialing mode bits and then set dialing mode bits to needed values
     *
     * @param flags             flags
     * @param listDialingMode   dialing mode
     * @return flags of campaign with 2 bits reset and new bits set
     */
    public static long setFlags(long flags, CampaignListDialingMode listDialingMode) {
        // Because & binds tighter than |, this first clears both mode bits and then sets the new
        // ones.
        return flags & (~DEFAULT_BIT_MASK) | listDialingMode.bitMask;
    }
}
