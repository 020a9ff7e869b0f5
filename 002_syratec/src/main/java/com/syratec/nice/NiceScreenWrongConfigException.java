package com.syratec.nice;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Agents would be screen recorded without the OS login that screen recording needs.
 */
public class NiceScreenWrongConfigException extends Exception {
    private static final long serialVersionUID = 1L;

    private final Collection<Long> agentIds;

    public NiceScreenWrongConfigException(Collection<Long> agentIds) {
        super("Screen recorded agents without an OS login: " + agentIds);
        // Copied, so later changes to the caller's collection do not change the exception. A null
        // collection fails here.
        this.agentIds = new ArrayList<>(agentIds);
    }

    public Collection<Long> getAgentIds() {
        return agentIds;
    }
}
