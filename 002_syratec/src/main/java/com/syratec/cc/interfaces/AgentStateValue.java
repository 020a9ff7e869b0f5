package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Value object of the contact-centre server: agent state value.
 */
public class AgentStateValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<Long, MonitorType> monitoringSupervisors = new HashMap<>();

    public AgentStateValue() {
    }

    public Map<Long, MonitorType> getMonitoringSupervisors() {
        return monitoringSupervisors;
    }
}
