package com.syratec.cc.interfaces;

/**
 * Reported by the server: max running campaigns.
 */
public class MaxRunningCampaignsException extends Exception {

    /**
     * It carries no limit value, only an optional message that may be null.
     */
    private static final long serialVersionUID = 1L;

    public MaxRunningCampaignsException() {
    }

    public MaxRunningCampaignsException(String message) {
        super(message);
    }
}
