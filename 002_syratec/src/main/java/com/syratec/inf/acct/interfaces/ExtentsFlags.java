package com.syratec.inf.acct.interfaces;

/**
 * Numbers of the account (extents) flags.
 */
public final class ExtentsFlags {

    /** Predictive, power, progressive, preview and preview TCPA outbound campaign modes. */
    public static final int[] OUTBOUND_CAMPAIGN_MODES = {36, 37, 38, 39, 40};

    /**
     * Holds constants only and is never instantiated.
     */
    private ExtentsFlags() {
    }
}
