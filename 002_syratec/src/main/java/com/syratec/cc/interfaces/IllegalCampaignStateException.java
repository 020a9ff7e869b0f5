/*
 * An exception carrying a campaign state as a plain int next to its message.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: illegal campaign state.
 */
public class IllegalCampaignStateException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 when not supplied, so a reader cannot tell an unset state from a state coded
     * as 0.
     */
    private int campaignState;

    public IllegalCampaignStateException() {
    }

    public IllegalCampaignStateException(String message) {
        super(message);
    }

    public IllegalCampaignStateException(String message, int campaignState) {
        super(message);
        this.campaignState = campaignState;
    }

    public int getCampaignState() {
        return campaignState;
    }
}
