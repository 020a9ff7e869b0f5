package com.syratec.cc.campaign.common;

/**
 * The settings of a campaign that decide its kind and mode.
 */
public interface CampaignSettings {

    /** The campaign's flag bits. */
    long getFlags();

    /** The dialing mode: 0 basic, 1 advanced. */
    int getMode();

    /** True when the flag bit with the given number is set. */
    boolean isSet(int bit);
}
