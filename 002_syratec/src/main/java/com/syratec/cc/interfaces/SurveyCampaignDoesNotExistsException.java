package com.syratec.cc.interfaces;

/**
 * Reported by the server: survey campaign does not exists.
 */
public class SurveyCampaignDoesNotExistsException extends CampaignException {

    /**
     * A CampaignException, so handlers of that type also catch this.
     */
    private static final long serialVersionUID = 1L;

    public SurveyCampaignDoesNotExistsException() {
    }

    public SurveyCampaignDoesNotExistsException(String message) {
        super(message);
    }
}
