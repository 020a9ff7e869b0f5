/*
 * Holds one snapshot of dialing statistics for a campaign's list, exchanged between server and
 * clients. Values are set only through the full constructor, because there are no setters. After
 * construction a snapshot changes only through deserialization. The acc-prefixed counters, the
 * record counts and the unreachable counts are boxed Integers, so any of them may be null when the
 * sender leaves it out, and readers must check before unboxing. currentAction reports the dialer's
 * state for the lists through the nested enum.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Campaign list stats value as the server and its clients exchange it.
 */
public class CampaignListStatsValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long campaignId;
    /**
     * The 0 initializers for totalRecords and availableRecords last only with the no-argument
     * constructor. The full constructor overwrites both with whatever is passed, including null.
     */
    private Integer totalRecords = 0;
    private Integer availableRecords = 0;
    private CurrentAction currentAction;
    private Integer accAbandoned;
    private Integer accCallsSkippedInPreview;
    private Integer accContacted;
    private Integer accDialedAsap;
    private Integer accDialedListCycle;
    private Integer accDialingAttempts;
    private Integer accDispositioned;
    private Integer accNoPartyContact;
    private Integer accRedialedTimer;
    private Integer accSkipped;
    private Integer agentsReady;
    /**
     * disabled and recalculatingStats are primitives, so they default to false and are never null,
     * unlike the counters around them.
     */
    private boolean disabled;
    private Integer finalRecords;
    private Integer inProgressRecords;
    private Integer intervalDuration;
    private boolean recalculatingStats;
    private Long listId;
    private Integer newRecords;
    private Long timeStamp;
    private Integer unreachableCriteria;
    private Integer unreachableDisableNumbers;
    private Integer unreachableDNDDNC;
    private Integer unreachableMaxAttempts;

    /**
     * Leaves every boxed field null except totalRecords and availableRecords, which stay at 0.
     * currentAction is null as well, so code that reads a default-built instance must treat null
     * as not reported.
     */
    public CampaignListStatsValue() {
    }

    /**
     * With 27 parameters, most of them Integer, two swapped arguments of the same type still
     * compile without error. Arguments must follow the field declaration order exactly, for
     * example accDialedAsap before accDialedListCycle.
     */
    public CampaignListStatsValue(Long campaignId, Integer totalRecords, Integer availableRecords, CurrentAction currentAction, Integer accAbandoned, Integer accCallsSkippedInPreview, Integer accContacted, Integer accDialedAsap, Integer accDialedListCycle, Integer accDialingAttempts, Integer accDispositioned, Integer accNoPartyContact, Integer accRedialedTimer, Integer accSkipped, Integer agentsReady, boolean disabled, Integer finalRecords, Integer inProgressRecords, Integer intervalDuration, boolean recalculatingStats, Long listId, Integer newRecords, Long timeStamp, Integer unreachableCriteria, Integer unreachableDisableNumbers, Integer unreachableDNDDNC, Integer unreachableMaxAttempts) {
        this.campaignId = campaignId;
        this.totalRecords = totalRecords;
        this.availableRecords = availableRecords;
        this.currentAction = currentAction;
        this.accAbandoned = accAbandoned;
        this.accCallsSkippedInPreview = accCallsSkippedInPreview;
        this.accContacted = accContacted;
        this.accDialedAsap = accDialedAsap;
        this.accDialedListCycle = accDialedListCycle;
        this.accDialingAttempts = accDialingAttempts;
        this.accDispositioned = accDispositioned;
        this.accNoPartyContact = accNoPartyContact;
        this.accRedialedTimer = accRedialedTimer;
        this.accSkipped = accSkipped;
        this.agentsReady = agentsReady;
        this.disabled = disabled;
        this.finalRecords = finalRecords;
        this.inProgressRecords = inProgressRecords;
        this.intervalDuration = intervalDuration;
        this.recalculatingStats = recalculatingStats;
        this.listId = listId;
        this.newRecords = newRecords;
        this.timeStamp = timeStamp;
        this.unreachableCriteria = unreachableCriteria;
        this.unreachableDisableNumbers = unreachableDisableNumbers;
        this.unreachableDNDDNC = unreachableDNDDNC;
        this.unreachableMaxAttempts = unreachableMaxAttempts;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    /**
     * Can return null, despite the 0 initializer, when the full constructor was given null.
     */
    public Integer getTotalRecords() {
        return totalRecords;
    }

    public Integer getAvailableRecords() {
        return availableRecords;
    }

    public CurrentAction getCurrentAction() {
        return currentAction;
    }

    public Integer getAccAbandoned() {
        return accAbandoned;
    }

    public Integer getAccCallsSkippedInPreview() {
        return accCallsSkippedInPreview;
    }

    public Integer getAccContacted() {
        return accContacted;
    }

    public Integer getAccDialedAsap() {
        return accDialedAsap;
    }

    public Integer getAccDialedListCycle() {
        return accDialedListCycle;
    }

    public Integer getAccDialingAttempts() {
        return accDialingAttempts;
    }

    public Integer getAccDispositioned() {
        return accDispositioned;
    }

    public Integer getAccNoPartyContact() {
        return accNoPartyContact;
    }

    public Integer getAccRedialedTimer() {
        return accRedialedTimer;
    }

    public Integer getAccSkipped() {
        return accSkipped;
    }

    public Integer getAgentsReady() {
        return agentsReady;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public Integer getFinalRecords() {
        return finalRecords;
    }

    public Integer getInProgressRecords() {
        return inProgressRecords;
    }

    public Integer getIntervalDuration() {
        return intervalDuration;
    }

    public boolean isRecalculatingStats() {
        return recalculatingStats;
    }

    public Long getListId() {
        return listId;
    }

    public Integer getNewRecords() {
        return newRecords;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public Integer getUnreachableCriteria() {
        return unreachableCriteria;
    }

    public Integer getUnreachableDisableNumbers() {
        return unreachableDisableNumbers;
    }

    public Integer getUnreachableDNDDNC() {
        return unreachableDNDDNC;
    }

    public Integer getUnreachableMaxAttempts() {
        return unreachableMaxAttempts;
    }

    /** What the dialer is doing for the campaign's lists. */
    public enum CurrentAction {
        /**
         * Ordinals follow declaration order, with NONE at 0 and OUT_OF_NUMBERS at 6. Inserting a
         * constant in the middle shifts ordinal() for every constant after it, which matters to
         * any code that stores or compares ordinals.
         */
        NONE,
        DIALING,
        WAITING_FOR_NUMBERS,
        WAITING_FOR_RESOURCES,
        WAITING_FOR_AGENTS,
        NOT_IN_CALLS_ALLOWED_INTERVAL,
        OUT_OF_NUMBERS
    }
}
