/*
 * A CampaignException that can also carry the id of another campaign, which getSurveyedCampaignId
 * reads.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: already survey another campaign.
 */
public class AlreadySurveyAnotherCampaignException extends CampaignException {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null unless the two-argument constructor set it, so callers must check for null before
     * using it.
     */
    private Long surveyedCampaignId;

    public AlreadySurveyAnotherCampaignException() {
    }

    public AlreadySurveyAnotherCampaignException(String message) {
        super(message);
    }

    public AlreadySurveyAnotherCampaignException(String message, Long surveyedCampaignId) {
        super(message);
        this.surveyedCampaignId = surveyedCampaignId;
    }

    public Long getSurveyedCampaignId() {
        return surveyedCampaignId;
    }
}
