/*
 * Holds a start time and a timeout as plain longs with value semantics. The copy constructor
 * duplicates both fields, and equals and hashCode depend on exactly those two. This is what lets
 * CampaignStrategy compare schedules and copy them period by period.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One period of a campaign strategy: from startTime, for timeout ms.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CampaignStrategyPeriod implements Serializable {

    private static final long serialVersionUID = 1L;

    private long startTime;
    private long timeout;

    public CampaignStrategyPeriod() {
    }

    public CampaignStrategyPeriod(CampaignStrategyPeriod other) {
        this.startTime = other.startTime;
        this.timeout = other.timeout;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** Same as setStartTime; the name is kept for the callers that spell it so. */
    public void setStarTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CampaignStrategyPeriod && startTime == ((CampaignStrategyPeriod) o).startTime
                && timeout == ((CampaignStrategyPeriod) o).timeout;
    }

    @Override
    public int hashCode() {
        // Example: startTime 1 and timeout 2 give 1 * 31 + 2 = 33. Equal periods always hash
        // alike, as equals requires.
        return Long.hashCode(startTime) * 31 + Long.hashCode(timeout);
    }
}
