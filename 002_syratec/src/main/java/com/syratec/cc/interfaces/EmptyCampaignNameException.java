package com.syratec.cc.interfaces;

/**
 * Reported by the server: empty campaign name.
 */
public class EmptyCampaignNameException extends CampaignConfigurationException {

    private static final long serialVersionUID = 1L;

    public EmptyCampaignNameException() {
    }

    public EmptyCampaignNameException(String message) {
        // A CampaignConfigurationException, so handlers of that type catch it too.
        super(message);
    }
}
