/*
 * Agent states that AgentAuditReportCriteria checks when they are used as report filters.
 */
package com.syratec.ws.admin.service;

public enum AgentState {
    AVAILABLE_FOR_CALLS,
    AVAILABLE_FOR_VMS,
    LOGIN,
    LOGOUT,
    NOT_AVAILABLE_FOR_CALLS,
    NOT_AVAILABLE_FOR_VMS,
    NOT_READY,
    READY,
    VM_IN_PROGRESS,
    VM_NOT_AVAILABLE,
    WAITING
}
