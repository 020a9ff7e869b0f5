/*
 * Names what the values of a report criterion refer to; ReportCriteria holds one beside its
 * CriteriaType.
 */
package com.syratec.inf.report.interfaces;

/**
 * What the values of a report criterion are.
 */
public enum RepFieldType {
    AGENT,
    AGENT_GROUP,
    USER,
    SKILL,
    CAMPAIGN,
    CAMPAIGN_INBOUND,
    CAMPAIGN_OUTBOUND,
    CAMPAIGN_AUTODIAL,
    CAMPAIGN_AUTODIAL_INBOUND,
    CAMPAIGN_AUTODIAL_OUTBOUND,
    LIST,
    DISPOSITION,
    REASON,
    BREAK_REASON,
    LOGOUT_REASON,
    IVR_SCRIPT,
    AUDIT_EVENT_TYPE,
    AUDIT_EVENT_TYPE_7X,
    CALLTYPE,
    PHONE_NUMBER,
    /**
     * CriteriaType also has a TIME_PERIOD constant; the two belong to separate enums and are not
     * interchangeable.
     */
    TIME_PERIOD
}
