package com.syratec.cc.interfaces;

/**
 * Reported by the server: duplicate campaign name.
 */
public class DuplicateCampaignNameException extends CampaignConfigurationException {

    private static final long serialVersionUID = 1L;

    public DuplicateCampaignNameException() {
    }

    /**
     * A CampaignConfigurationException, so handlers of that type catch it too.
     */
    public DuplicateCampaignNameException(String message) {
        super(message);
    }
}
