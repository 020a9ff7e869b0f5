package com.syratec.cc.interfaces;

/**
 * Reported by the server: cant cancel scheduled update.
 */
public class CantCancelScheduledUpdateException extends Exception {

    /**
     * Extends Exception directly, not CampaignException.
     */
    private static final long serialVersionUID = 1L;

    public CantCancelScheduledUpdateException() {
    }

    public CantCancelScheduledUpdateException(String message) {
        super(message);
    }
}
