/*
 * Serializable transfer object for a skill's settings: id, name, description, a long flags value,
 * keepVMails intervals in days and weeks with an interval type, a minimum time and a speed of
 * answer. Every field has a getter and a setter. A string-keyed attribute map holds extra values
 * about how the skill is used. UserGroupFullValue extends it with members, keys and prompts.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A skill (user group): its settings, and attributes of its use (such as a user's level).
 */
public class UserGroupValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    /**
     * Stored and returned as given; nothing in this class reads or checks it.
     */
    private long flags;
    private long keepVMailsDaysInterval;
    private long keepVMailsWeeksInterval;
    private int keepVMailsIntervalType;
    /**
     * Integer rather than int, so null can stand for no value set, while the primitive numeric
     * fields default to 0.
     */
    private Integer minimumTime;
    private Integer speedOfAnswer;
    /**
     * Final and created once, so every attribute set on an instance stays with it; it is not a
     * constructor parameter and starts empty.
     */
    private final Map<String, Object> attributes = new HashMap<>();

    public UserGroupValue() {
    }

    public UserGroupValue(Long id, String name, String description, long flags, long keepVMailsDaysInterval,
                          long keepVMailsWeeksInterval, int keepVMailsIntervalType, Integer minimumTime,
                          Integer speedOfAnswer) {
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public long getKeepVMailsDaysInterval() {
        return keepVMailsDaysInterval;
    }

    public void setKeepVMailsDaysInterval(long keepVMailsDaysInterval) {
        this.keepVMailsDaysInterval = keepVMailsDaysInterval;
    }

    public long getKeepVMailsWeeksInterval() {
        return keepVMailsWeeksInterval;
    }

    public void setKeepVMailsWeeksInterval(long keepVMailsWeeksInterval) {
        this.keepVMailsWeeksInterval = keepVMailsWeeksInterval;
    }

    public int getKeepVMailsIntervalType() {
        return keepVMailsIntervalType;
    }

    public void setKeepVMailsIntervalType(int keepVMailsIntervalType) {
        this.keepVMailsIntervalType = keepVMailsIntervalType;
    }

    public Integer getMinimumTime() {
        return minimumTime;
    }

    public void setMinimumTime(Integer minimumTime) {
        this.minimumTime = minimumTime;
    }

    public Integer getSpeedOfAnswer() {
        return speedOfAnswer;
    }

    public void setSpeedOfAnswer(Integer speedOfAnswer) {
        this.speedOfAnswer = speedOfAnswer;
    }

    public Object getAttribute(String name) {
        // Returns null both for a missing name and for a name stored with null, so a null result
        // does not tell the two apart.
        return attributes.get(name);
    }

    public Object setAttribute(String name, Object value) {
        // Returns the value previously stored under the name, or null.
        return attributes.put(name, value);
    }

    @Override
    public String toString() {
        // Returns null when no name is set.
        return name;
    }
}
