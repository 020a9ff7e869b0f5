/*
 * Reports an exceeded outbound line count together with the allowed maximum. Because it extends
 * CampaignException directly, a catch of CampaignMaxLinesNumberIsExceededException does not see
 * it. getMaxLinesNumber returns 0 unless the two-argument constructor was used.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: campaign outbound lines number is exceeded.
 */
public class CampaignOutboundLinesNumberIsExceededException extends CampaignException {

    private static final long serialVersionUID = 1L;

    private int maxLinesNumber;

    public CampaignOutboundLinesNumberIsExceededException() {
    }

    public CampaignOutboundLinesNumberIsExceededException(String message) {
        super(message);
    }

    public CampaignOutboundLinesNumberIsExceededException(String message, int maxLinesNumber) {
        super(message);
        this.maxLinesNumber = maxLinesNumber;
    }

    public int getMaxLinesNumber() {
        return maxLinesNumber;
    }
}
