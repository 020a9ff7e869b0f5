/*
 * Carries the filters for an agent audit report as four sets: agents, agent states, logout reason
 * codes and not-ready reason codes. Each getter creates an empty HashSet the first time it is
 * read. There are no setters, so callers and XML binding fill the returned sets in place. validate
 * checks only the agent states.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;

public class AgentAuditReportCriteria implements Validatable {
    private Set<String> agents;
    private Set<AgentState> agentStates;
    private Set<String> logoutReasonCodes;
    private Set<String> notReadyReasonCodes;

    /**
     * nillable=true lets the element be written as an explicit nil, although this getter itself
     * never returns null.
     */
    @XmlElement(nillable = true)
    public Set<String> getAgents() {
        if (agents == null) {
            agents = new HashSet<>();
        }
        return agents;
    }

    @XmlElement(nillable = true)
    public Set<AgentState> getAgentStates() {
        if (agentStates == null) {
            agentStates = new HashSet<>();
        }
        return agentStates;
    }

    @XmlElement(nillable = true)
    public Set<String> getLogoutReasonCodes() {
        if (logoutReasonCodes == null) {
            logoutReasonCodes = new HashSet<>();
        }
        return logoutReasonCodes;
    }

    @XmlElement(nillable = true)
    public Set<String> getNotReadyReasonCodes() {
        if (notReadyReasonCodes == null) {
            notReadyReasonCodes = new HashSet<>();
        }
        return notReadyReasonCodes;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Reads the field, not the getter, so a set that was never read stays null and skips the
        // enum check instead of being created.
        if (agentStates != null) {
            CommonValidators.checkIsEnumSetValid(agentStates, "agentStates", AgentState.class);
        }
    }
}
