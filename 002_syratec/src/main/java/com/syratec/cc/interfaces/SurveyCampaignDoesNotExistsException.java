package com.syratec.cc.interfaces;

/**
 * Reported by the server: survey campaign does not exists.
 */
public class SurveyCampaignDoesNotExistsException extends Exception {

    private static final long serialVersionUID = 1L;

    public SurveyCampaignDoesNotExistsException() {
    }

    public SurveyCampaignDoesNotExistsException(String message) {
        super(message);
    }
}
