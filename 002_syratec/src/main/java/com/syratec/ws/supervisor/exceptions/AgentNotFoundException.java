/*
 * Checked exception raised for an agent name that does not exist, published as AgentNotFoundFault;
 * the name is kept in a field so clients can read it apart from the message.
 */
package com.syratec.ws.supervisor.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "AgentNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class AgentNotFoundException extends Exception {

    private final String agentName;

    public AgentNotFoundException(String agentName) {
        super(String.format("Agent \"%s\" doesn't exist", agentName));
        this.agentName = agentName;
    }

    public String getAgentName() {
        return agentName;
    }
    
}
