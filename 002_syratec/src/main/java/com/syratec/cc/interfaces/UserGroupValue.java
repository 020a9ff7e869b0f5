package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Value object of the contact-centre server: user group value.
 */
public class UserGroupValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private long flags;
    private Long id;
    private long keepVMailsDaysInterval;
    private long keepVMailsWeeksInterval;
    private int keepVMailsIntervalType;
    private Integer minimumTime;
    private Integer speedOfAnswer;
    private final Map<String, Object> attributes = new HashMap<>();

    public UserGroupValue() {
    }

    public UserGroupValue(Long id, String name, String description, long flags, long keepVMailsDaysInterval, long keepVMailsWeeksInterval, int keepVMailsIntervalType, Integer minimumTime, Integer speedOfAnswer) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.flags = flags;
        this.keepVMailsDaysInterval = keepVMailsDaysInterval;
        this.keepVMailsWeeksInterval = keepVMailsWeeksInterval;
        this.keepVMailsIntervalType = keepVMailsIntervalType;
        this.minimumTime = minimumTime;
        this.speedOfAnswer = speedOfAnswer;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }
}
