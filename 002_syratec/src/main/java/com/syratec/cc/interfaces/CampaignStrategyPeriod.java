package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: campaign strategy period.
 */
public class CampaignStrategyPeriod implements Serializable {

    private static final long serialVersionUID = 1L;

    private long starTime;
    private long timeout;
    private long startTime;

    public CampaignStrategyPeriod() {
    }

    public void setStarTime(long starTime) {
        this.starTime = starTime;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTimeout() {
        return timeout;
    }
}
