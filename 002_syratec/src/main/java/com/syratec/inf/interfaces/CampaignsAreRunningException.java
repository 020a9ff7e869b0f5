package com.syratec.inf.interfaces;

/**
 * The change can not be made while campaigns are running.
 */
public class CampaignsAreRunningException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The count at the time of the refusal; it is final and does not follow later changes.
     */
    private final int runningCampaignsCount;

    public CampaignsAreRunningException(String message, int runningCampaignsCount) {
        super(message);
        this.runningCampaignsCount = runningCampaignsCount;
    }

    public int getRunningCampaignsCount() {
        return runningCampaignsCount;
    }
}
