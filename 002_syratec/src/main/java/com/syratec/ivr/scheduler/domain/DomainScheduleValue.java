package com.syratec.ivr.scheduler.domain;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ivr.variables.Value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A domain-wide schedule: the events (days, dates and times) it covers, and the IVR script it
 * runs then with the values of that script's input parameters.
 */
public class DomainScheduleValue implements NamedIdObject<Long>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    /**
     * Starts empty rather than null, so a new schedule can be filled at once. getEvents returns
     * this list itself, so changing it changes the schedule.
     */
    private List<EventValue> events = new ArrayList<EventValue>();
    private Long scriptId;
    /**
     * Starts empty, and getParameters returns this map itself. Callers fill it in place, keyed by
     * variable name.
     */
    private Map<String, Value> parameters = new HashMap<String, Value>();

    public DomainScheduleValue() {
    }

    public DomainScheduleValue(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<EventValue> getEvents() {
        return events;
    }

    public void setEvents(List<EventValue> events) {
        this.events = events;
    }

    /**
     * The IVR script the schedule runs; null when none is set.
     */
    public Long getScriptId() {
        return scriptId;
    }

    public void setScriptId(Long scriptId) {
        this.scriptId = scriptId;
    }

    /**
     * Values of the script's input variables, by variable name.
     */
    public Map<String, Value> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, Value> parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        // Null for a schedule built with the no-argument constructor until setName is called.
        return name;
    }
}
