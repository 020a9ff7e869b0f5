/*
 * Kinds of call that CallLogReportCriteria can filter by.
 */
package com.syratec.ws.admin.service;

public enum CallType {
    AGENT,
    AUTODIAL,
    INBOUND,
    INBOUND_VOICEMAIL,
    INTERNAL,
    INTERNAL_VOICEMAIL,
    OUTBOUND,
    OUTBOUND_PREVIEW,
    OUTBOUND_VOICEMAIL,
    TEST
}
