/*
 * Checked base exception carrying only a message. The campaign exceptions here extend it, except
 * CampaignDoesNotExistException.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: campaign.
 */
public class CampaignException extends Exception {

    private static final long serialVersionUID = 1L;

    public CampaignException() {
    }

    public CampaignException(String message) {
        super(message);
    }
}
