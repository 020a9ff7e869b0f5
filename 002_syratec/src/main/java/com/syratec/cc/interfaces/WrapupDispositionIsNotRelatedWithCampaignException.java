/*
 * A checked exception the server reports when a wrap-up disposition is not linked to the campaign.
 * It can carry the disposition's id for the client.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: wrapup disposition is not related with campaign.
 */
public class WrapupDispositionIsNotRelatedWithCampaignException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Null unless the constructor that takes an id was used.
     */
    private Long dispositionId;

    public WrapupDispositionIsNotRelatedWithCampaignException() {
    }

    public WrapupDispositionIsNotRelatedWithCampaignException(String message) {
        super(message);
    }

    public WrapupDispositionIsNotRelatedWithCampaignException(String message, Long dispositionId) {
        super(message);
        this.dispositionId = dispositionId;
    }

    public Long getDispositionId() {
        return dispositionId;
    }
}
