package com.syratec.cc.interfaces;

/**
 * Reported by the server: campaign does not exist.
 */
public class CampaignDoesNotExistException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Extends Exception, not CampaignException, so a catch of CampaignException does not catch it.
     */
    public CampaignDoesNotExistException() {
    }

    public CampaignDoesNotExistException(String message) {
        super(message);
    }
}
