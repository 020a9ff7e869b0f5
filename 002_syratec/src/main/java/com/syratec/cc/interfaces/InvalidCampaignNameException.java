package com.syratec.cc.interfaces;

/**
 * Reported by the server: invalid campaign name.
 */
public class InvalidCampaignNameException extends CampaignConfigurationException {

    private static final long serialVersionUID = 1L;

    public InvalidCampaignNameException() {
    }

    public InvalidCampaignNameException(String message) {
        super(message);
    }
}
