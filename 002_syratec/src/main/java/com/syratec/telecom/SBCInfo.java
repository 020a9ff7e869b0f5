/*
 * Serializable pair of a tenant id and a participant id. Both fields are final and set only in the
 * constructor, and toString prints both in one bracketed line.
 */
package com.syratec.telecom;

import java.io.Serializable;

public class SBCInfo implements Serializable {
    private final long tenantId;
    private final long participantId;

    public SBCInfo(long tenantId, long participantId) {
        this.tenantId = tenantId;
        this.participantId = participantId;
    }

    public long getTenantId() {
        return tenantId;
    }

    public long getParticipantId() {
        return participantId;
    }

    @Override
    public String toString() {
        return "SBCInfo[" +
                "tenantId=" + tenantId +
                ", participantId=" + participantId +
                ']';
    }
}
