/*
 * CampaignException that can carry a survey campaign id; surveyCampaign is set only by the
 * two-argument constructor and is null otherwise.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: survey enabled for survey campaign.
 */
public class SurveyEnabledForSurveyCampaignException extends CampaignException {

    private static final long serialVersionUID = 1L;

    private Long surveyCampaign;

    public SurveyEnabledForSurveyCampaignException() {
    }

    public SurveyEnabledForSurveyCampaignException(String message) {
        super(message);
    }

    public SurveyEnabledForSurveyCampaignException(String message, Long surveyCampaign) {
        super(message);
        this.surveyCampaign = surveyCampaign;
    }

    public Long getSurveyCampaign() {
        return surveyCampaign;
    }
}
