/*
 * Wraps a single map from Long ids to MonitorType values, which getMonitoringSupervisors reads.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Agent state value as the server and its clients exchange it.
 */
public class AgentStateValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<Long, MonitorType> monitoringSupervisors = new HashMap<>();

    public AgentStateValue() {
    }

    public AgentStateValue(Map<Long, MonitorType> monitoringSupervisors) {
        // Keeps the caller's map itself, not a copy, so later changes to that map show here; a
        // null argument leaves the field null.
        this.monitoringSupervisors = monitoringSupervisors;
    }

    public Map<Long, MonitorType> getMonitoringSupervisors() {
        return monitoringSupervisors;
    }
}
