package com.syratec.cc.interfaces;

/**
 * Reported by the server: survey campaign is not selected.
 */
public class SurveyCampaignIsNotSelectedException extends CampaignException {

    /**
     * Extends CampaignException, so handlers of that type catch this too.
     */
    private static final long serialVersionUID = 1L;

    public SurveyCampaignIsNotSelectedException() {
    }

    public SurveyCampaignIsNotSelectedException(String message) {
        super(message);
    }
}
