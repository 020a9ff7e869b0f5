/*
 * Contract for sending one agent event for an agent, device, their data sources and a skill, with
 * results going to a ResponseHandler.
 */
package com.syratec.cti.verint.ris;

public interface AgentManagement {
    void sendRequest(
            AgentEvent event,
            String agentID,
            String agentDataSource,
            String deviceID,
            String deviceDataSource,
            String agentSkill,
            ResponseHandler responseHandler) throws AgentManagementException;

}
