package com.syratec.cc.interfaces;

/**
 * Reported by the server: survey cav does not exists.
 */
public class SurveyCavDoesNotExistsException extends CampaignException {

    /**
     * Caught by any handler for CampaignException, which it extends.
     */
    private static final long serialVersionUID = 1L;

    public SurveyCavDoesNotExistsException() {
    }

    public SurveyCavDoesNotExistsException(String message) {
        super(message);
    }
}
