/*
 * Checked exception for a monitoring failure of one agent, exposed to web service clients as the
 * AgentMonitorFault fault, with its bean properties serialized in alphabetical order.
 */
package com.syratec.ws.supervisor.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "AgentMonitorFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class AgentMonitorException extends Exception {

    private final String agentName;
    private final String monitorError;

    public AgentMonitorException(String agentName, String monitorError) {
        // The message embeds both arguments, e.g. agent a1 and error timeout give: Agent "a1"
        // monitoring error: timeout.
        super(String.format("Agent \"%s\" monitoring error: %s", agentName, monitorError));
        this.agentName = agentName;
        this.monitorError = monitorError;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getMonitorError() {
        return monitorError;
    }
    
}
