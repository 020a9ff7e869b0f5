package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: campaign list stats value.
 */
public class CampaignListStatsValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long campaignId;
    private int totalRecords;
    private Object availableRecords;
    private Object currentAction;
    private Object accAbandoned;
    private Object accCallsSkippedInPreview;
    private Object accContacted;
    private Object accDialedAsap;
    private Object accDialedListCycle;
    private Object accDialingAttempts;
    private Object accDispositioned;
    private Object accNoPartyContact;
    private Object accRedialedTimer;
    private Object accSkipped;
    private Object agentsReady;
    private boolean disabled;
    private Object finalRecords;
    private Object inProgressRecords;
    private Object intervalDuration;
    private boolean recalculatingStats;
    private Long listId;
    private Object newRecords;
    private Object timeStamp;
    private Object unreachableCriteria;
    private Object unreachableDisableNumbers;
    private Object unreachableDNDDNC;
    private int unreachableMaxAttempts;

    public CampaignListStatsValue() {
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public Object getAvailableRecords() {
        return availableRecords;
    }

    public Object getCurrentAction() {
        return currentAction;
    }

    public Object getAccAbandoned() {
        return accAbandoned;
    }

    public Object getAccCallsSkippedInPreview() {
        return accCallsSkippedInPreview;
    }

    public Object getAccContacted() {
        return accContacted;
    }

    public Object getAccDialedAsap() {
        return accDialedAsap;
    }

    public Object getAccDialedListCycle() {
        return accDialedListCycle;
    }

    public Object getAccDialingAttempts() {
        return accDialingAttempts;
    }

    public Object getAccDispositioned() {
        return accDispositioned;
    }

    public Object getAccNoPartyContact() {
        return accNoPartyContact;
    }

    public Object getAccRedialedTimer() {
        return accRedialedTimer;
    }

    public Object getAccSkipped() {
        return accSkipped;
    }

    public Object getAgentsReady() {
        return agentsReady;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public Object getFinalRecords() {
        return finalRecords;
    }

    public Object getInProgressRecords() {
        return inProgressRecords;
    }

    public Object getIntervalDuration() {
        return intervalDuration;
    }

    public boolean isRecalculatingStats() {
        return recalculatingStats;
    }

    public Long getListId() {
        return listId;
    }

    public Object getNewRecords() {
        return newRecords;
    }

    public Object getTimeStamp() {
        return timeStamp;
    }

    public Object getUnreachableCriteria() {
        return unreachableCriteria;
    }

    public Object getUnreachableDisableNumbers() {
        return unreachableDisableNumbers;
    }

    public Object getUnreachableDNDDNC() {
        return unreachableDNDDNC;
    }

    public int getUnreachableMaxAttempts() {
        return unreachableMaxAttempts;
    }
}
