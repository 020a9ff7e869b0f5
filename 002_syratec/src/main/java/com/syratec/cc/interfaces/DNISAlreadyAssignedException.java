/*
 * Checked exception that can name the campaign, the DNIS and the user of a conflicting assignment;
 * all three stay null unless the four-argument constructor is used, so callers must expect null
 * from each getter.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: DNIS already assigned.
 */
public class DNISAlreadyAssignedException extends Exception {

    private static final long serialVersionUID = 1L;

    private Long campaignId;
    private String dnisName;
    private Long userId;

    public DNISAlreadyAssignedException() {
    }

    public DNISAlreadyAssignedException(String message) {
        super(message);
    }

    /**
     * The only constructor that fills the campaign id, DNIS name and user id.
     */
    public DNISAlreadyAssignedException(String message, Long campaignId, String dnisName, Long userId) {
        super(message);
        this.campaignId = campaignId;
        this.dnisName = dnisName;
        this.userId = userId;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public String getDnisName() {
        return dnisName;
    }

    public Long getUserId() {
        return userId;
    }
}
