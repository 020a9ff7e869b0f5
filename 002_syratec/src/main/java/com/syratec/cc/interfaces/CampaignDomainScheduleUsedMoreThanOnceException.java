/*
 * A CampaignException that can carry the id of the domain schedule used more than once.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: campaign domain schedule used more than once.
 */
public class CampaignDomainScheduleUsedMoreThanOnceException extends CampaignException {

    private static final long serialVersionUID = 1L;

    /**
     * Null from the first two constructors; only the two-argument constructor fills it.
     */
    private Long domainScheduleId;

    public CampaignDomainScheduleUsedMoreThanOnceException() {
    }

    public CampaignDomainScheduleUsedMoreThanOnceException(String message) {
        super(message);
    }

    public CampaignDomainScheduleUsedMoreThanOnceException(String message, Long domainScheduleId) {
        super(message);
        this.domainScheduleId = domainScheduleId;
    }

    public Long getDomainScheduleId() {
        return domainScheduleId;
    }
}
