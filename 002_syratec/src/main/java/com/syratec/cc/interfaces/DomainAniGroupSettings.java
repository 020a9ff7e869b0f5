/*
 * Immutable, serializable holder of ANI group ids for non-campaign and basic campaign calls plus
 * three switches, built through the constructor or the Lombok builder generated from it. The
 * constructor keeps the caller's manual-campaign choice as given but keeps the effective switch
 * only when a basic campaign group is present. Lombok derives equals and hashCode from all six
 * fields, so the requested and effective switches both count.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

import lombok.Builder;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class DomainAniGroupSettings implements Serializable {

    private static final long serialVersionUID = -1920165671747587136L;

    private final Long notCampCalls;
    private final Long basicCampCalls;
    private final boolean applyToManualCampCalls;

    private final boolean agentDIDForNotCampCalls;
    private final boolean agentDIDForBasicCampCalls;

    /**
     * Keeps the caller's original choice. toBuilder reads the field named like each constructor
     * parameter, so it copies the effective applyToManualCampCalls value, not this one.
     */
    private final boolean applyToManualCallsRequested;

    // Manual campaign calls are only applied when a basic campaign group is set.
    @Builder(toBuilder = true)
    public DomainAniGroupSettings(final Long notCampCalls, final Long basicCampCalls, final boolean applyToManualCampCalls, final boolean agentDIDForNotCampCalls, final boolean agentDIDForBasicCampCalls) {
        super();
        this.notCampCalls = notCampCalls;
        this.basicCampCalls = basicCampCalls;
        this.applyToManualCallsRequested = applyToManualCampCalls;
        // Example: basicCampCalls null with true requested gives applyToManualCampCalls false and
        // applyToManualCallsRequested true; basicCampCalls 42 with true gives both true.
        this.applyToManualCampCalls = basicCampCalls != null ? applyToManualCampCalls : false;
        this.agentDIDForNotCampCalls = agentDIDForNotCampCalls;
        this.agentDIDForBasicCampCalls = agentDIDForBasicCampCalls;
    }

    public Long groupForNonCampaignCalls() {
        return this.notCampCalls;
    }

    public Long groupForBasicCampaignCalls() {
        return this.basicCampCalls;
    }

    public boolean applyToManualCampaignCalls() {
        return this.applyToManualCampCalls;
    }

    public boolean isAgentDIDForNotCampCalls() {
        return agentDIDForNotCampCalls;
    }

    public boolean isAgentDIDForBasicCampCalls() {
        return agentDIDForBasicCampCalls;
    }

    public boolean isApplyToManualCallsRequested() {
        return applyToManualCallsRequested;
    }

    @Override
    public String toString() {
        return "DomainAniGroupSettings [notCampCalls=" + notCampCalls + ", basicCampCalls=" + basicCampCalls
                + ", applyToManualCampCalls=" + applyToManualCampCalls + ", agentDIDForNotCampCalls="
                + agentDIDForNotCampCalls + ", agentDIDForBasicCampCalls=" + agentDIDForBasicCampCalls
                + ", applyToManualCallsRequested=" + applyToManualCallsRequested + "]";
    }
    
}
