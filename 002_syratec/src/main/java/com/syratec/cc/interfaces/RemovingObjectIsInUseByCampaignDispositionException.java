/*
 * Checked exception for an object that cannot be removed because a campaign disposition refers to
 * it; campaignId and dispositionId name the campaign and the disposition, set only by the
 * three-argument constructor and null otherwise.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: removing object is in use by campaign disposition.
 */
public class RemovingObjectIsInUseByCampaignDispositionException extends Exception {

    private static final long serialVersionUID = 1L;

    private Long campaignId;
    private Long dispositionId;

    public RemovingObjectIsInUseByCampaignDispositionException() {
    }

    public RemovingObjectIsInUseByCampaignDispositionException(String message) {
        super(message);
    }

    public RemovingObjectIsInUseByCampaignDispositionException(String message, Long campaignId, Long dispositionId) {
        super(message);
        this.campaignId = campaignId;
        this.dispositionId = dispositionId;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public Long getDispositionId() {
        return dispositionId;
    }
}
