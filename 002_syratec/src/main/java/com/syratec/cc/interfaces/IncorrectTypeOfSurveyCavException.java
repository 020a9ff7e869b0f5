package com.syratec.cc.interfaces;

/**
 * Reported by the server: incorrect type of survey cav.
 */
public class IncorrectTypeOfSurveyCavException extends CampaignException {

    private static final long serialVersionUID = 1L;

    /**
     * A CampaignException, so handlers of CampaignException catch it too.
     */
    public IncorrectTypeOfSurveyCavException() {
    }

    public IncorrectTypeOfSurveyCavException(String message) {
        super(message);
    }
}
