/*
 * Signals that a campaign has exceeded its auto lines number, and can carry the allowed maximum.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: campaign auto lines number is exceeded.
 */
public class CampaignAutoLinesNumberIsExceededException extends CampaignException {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 unless the two-argument constructor sets it, so a 0 cannot be told apart from a
     * maximum that was never given.
     */
    private int maxLinesNumber;

    public CampaignAutoLinesNumberIsExceededException() {
    }

    public CampaignAutoLinesNumberIsExceededException(String message) {
        super(message);
    }

    public CampaignAutoLinesNumberIsExceededException(String message, int maxLinesNumber) {
        super(message);
        this.maxLinesNumber = maxLinesNumber;
    }

    public int getMaxLinesNumber() {
        return maxLinesNumber;
    }
}
