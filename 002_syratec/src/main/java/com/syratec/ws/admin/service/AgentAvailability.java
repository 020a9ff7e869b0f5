package com.syratec.ws.admin.service;

/**
 * Specifies how agents are selected for outbound call:
 * ReadyToReceiveCalls - only from the agents who are ready to receive calls
 * ReadyToReceiveCallsOrBusy - from the agents who are ready to receive calls or busy on another line
 * LoggedIn - from all logged-in agents
 */
public enum AgentAvailability {
    /**
     * Order is ordinal-significant if anything persists ordinals; append new values at the end.
     */
    ReadyToReceiveCalls,
    ReadyToReceiveCallsOrBusy,
    LoggedIn
}
