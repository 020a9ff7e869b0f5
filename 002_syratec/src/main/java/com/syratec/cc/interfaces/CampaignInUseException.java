package com.syratec.cc.interfaces;

/**
 * Thrown by the server when campaign in use.
 */
public class CampaignInUseException extends Exception {

    private static final long serialVersionUID = 1L;

    public CampaignInUseException() {
    }

    public CampaignInUseException(String message) {
        super(message);
    }
}
