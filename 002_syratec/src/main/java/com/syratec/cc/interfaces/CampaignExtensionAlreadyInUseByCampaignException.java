package com.syratec.cc.interfaces;

import java.text.FieldPosition;

/**
 * Reported by the server: campaign extension already in use by campaign.
 */
public class CampaignExtensionAlreadyInUseByCampaignException extends Exception {

    private static final long serialVersionUID = 1L;

    private StringBuffer extension;
    private FieldPosition campaignName;

    public CampaignExtensionAlreadyInUseByCampaignException() {
    }

    public CampaignExtensionAlreadyInUseByCampaignException(String message) {
        super(message);
    }

    public CampaignExtensionAlreadyInUseByCampaignException(String message, StringBuffer extension, FieldPosition campaignName) {
        super(message);
        this.extension = extension;
        this.campaignName = campaignName;
    }

    public StringBuffer getExtension() {
        return extension;
    }

    public FieldPosition getCampaignName() {
        return campaignName;
    }
}
