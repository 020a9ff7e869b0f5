/*
 * Holds a PD list's dialing settings within a campaign: dialing priority and ratio as nullable
 * Integers, a plain int priority, and the list and campaign ids.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * PD list state value as the server and its clients exchange it.
 */
public class PDListStateValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long pDListId;
    /**
     * Integer, so unlike the int priority it can hold null; a new object has null here and 0 in
     * priority.
     */
    private Integer dialingPriority;
    private Integer dialingRatio;
    private int priority;
    private Long campaignId;

    public PDListStateValue() {
    }

    public Long getPDListId() {
        return pDListId;
    }

    public Integer getDialingPriority() {
        return dialingPriority;
    }

    public Integer getDialingRatio() {
        return dialingRatio;
    }

    public int getPriority() {
        return priority;
    }

    public void setDialingPriority(Integer dialingPriority) {
        this.dialingPriority = dialingPriority;
    }

    public void setDialingRatio(Integer dialingRatio) {
        this.dialingRatio = dialingRatio;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public void setPDListId(Long pDListId) {
        this.pDListId = pDListId;
    }
}
