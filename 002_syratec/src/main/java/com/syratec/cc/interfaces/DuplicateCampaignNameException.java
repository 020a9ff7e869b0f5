package com.syratec.cc.interfaces;

/**
 * Thrown by the server when duplicate campaign name.
 */
public class DuplicateCampaignNameException extends Exception {

    private static final long serialVersionUID = 1L;

    public DuplicateCampaignNameException() {
    }

    public DuplicateCampaignNameException(String message) {
        super(message);
    }
}
