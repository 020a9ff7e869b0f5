/*
 * A CampaignException for campaign configuration failures, with only message constructors.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: campaign configuration.
 */
public class CampaignConfigurationException extends CampaignException {

    private static final long serialVersionUID = 1L;

    public CampaignConfigurationException() {
    }

    public CampaignConfigurationException(String message) {
        super(message);
    }
}
