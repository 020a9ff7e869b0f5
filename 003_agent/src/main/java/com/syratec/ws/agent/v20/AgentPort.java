package com.syratec.ws.agent.v20;

import javax.jws.WebService;

/**
 * Port of the agent web service (agent_v2.wsdl) that {@link AgentService} hands out. The code of
 * this part calls none of its operations, so none are declared here.
 */
@WebService(name = "agentPort", targetNamespace = "urn:agent_v2.api.syratec.com")
public interface AgentPort {
}
