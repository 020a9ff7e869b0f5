package com.syratec.cc.interfaces;

/**
 * Reported by the server: autodial campaign suppressed.
 */
public class AutodialCampaignSuppressedException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Carries nothing beyond the message, which this constructor leaves null.
     */
    public AutodialCampaignSuppressedException() {
    }

    public AutodialCampaignSuppressedException(String message) {
        super(message);
    }
}
