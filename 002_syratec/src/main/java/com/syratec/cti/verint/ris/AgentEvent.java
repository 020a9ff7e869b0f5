/*
 * The six agent state changes a caller can send as the event of an AgentManagement request.
 */
package com.syratec.cti.verint.ris;

public enum AgentEvent {
    AgentLogon,
    AgentLogoff,
    Ready,
    BusyWithFollowup,
    Busy,
    NotReady
}
