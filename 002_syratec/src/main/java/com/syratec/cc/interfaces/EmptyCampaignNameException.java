package com.syratec.cc.interfaces;

/**
 * Thrown by the server when empty campaign name.
 */
public class EmptyCampaignNameException extends Exception {

    private static final long serialVersionUID = 1L;

    public EmptyCampaignNameException() {
    }

    public EmptyCampaignNameException(String message) {
        super(message);
    }
}
