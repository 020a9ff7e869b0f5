/*
 * A CampaignException that can name the conflicting extension and the campaign already using it.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: campaign extension already in use by campaign.
 */
public class CampaignExtensionAlreadyInUseByCampaignException extends CampaignException {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields stay null unless the three-argument constructor is used, and neither has a
     * setter.
     */
    private String extension;
    private String campaignName;

    public CampaignExtensionAlreadyInUseByCampaignException() {
    }

    public CampaignExtensionAlreadyInUseByCampaignException(String message) {
        super(message);
    }

    public CampaignExtensionAlreadyInUseByCampaignException(String message, String extension, String campaignName) {
        super(message);
        this.extension = extension;
        this.campaignName = campaignName;
    }

    public String getExtension() {
        return extension;
    }

    public String getCampaignName() {
        return campaignName;
    }
}
