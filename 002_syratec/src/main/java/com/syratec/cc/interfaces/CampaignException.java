package com.syratec.cc.interfaces;

/**
 * Thrown by the server when campaign.
 */
public class CampaignException extends Exception {

    private static final long serialVersionUID = 1L;

    public CampaignException() {
    }

    public CampaignException(String message) {
        super(message);
    }
}
