package com.syratec.cc.interfaces;

/**
 * Reported by the server: campaign in use.
 */
public class CampaignInUseException extends Exception {

    /**
     * Extends Exception, not CampaignException, so a catch of CampaignException does not take it.
     */
    private static final long serialVersionUID = 1L;

    public CampaignInUseException() {
    }

    public CampaignInUseException(String message) {
        super(message);
    }
}
