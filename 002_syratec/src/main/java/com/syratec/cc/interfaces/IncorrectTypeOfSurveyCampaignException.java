package com.syratec.cc.interfaces;

/**
 * Reported by the server: incorrect type of survey campaign.
 */
public class IncorrectTypeOfSurveyCampaignException extends CampaignException {

    private static final long serialVersionUID = 1L;

    /**
     * A CampaignException, so handlers of CampaignException catch it too.
     */
    public IncorrectTypeOfSurveyCampaignException() {
    }

    public IncorrectTypeOfSurveyCampaignException(String message) {
        super(message);
    }
}
