package com.syratec.telecom;

/**
 * This class represents a set of codec profile flags. In the interest of
 * being very flexible, the ConferenceChannel makes no restrictions on the
 * semantic of each flag. However, certain flag values are reserved for other
 * purposes, so as to have consistent interpretation across all implementations.
 */

public final class CodecProfileFlags {


    /**
     * Holds constants only, so it is not instantiated.
     */
    private CodecProfileFlags() {
    }

    /**
     * Reserved for internal purpose. Call without audio buffering.
     */
    public static final int NO_SILENCE_SUPPRESSION = 0;

    /**
     * Reserved for internal purpose. Use SRTP for this recording session.
     */
    public static final int USE_SRTP = 1;
    
    /**
     *  Enable AGC (audio gain control)
     */
    public static final int ENABLE_AGC = 2;

    /**
     *  Enable SP (Speech Probability)
     */
    public static final int ENABLE_SP = 3;

    /**
     * disable nat for rtp, for end-points
     * which don't listen symmetrically
     */
    public static final int DISABLE_NAT = 8;
}
