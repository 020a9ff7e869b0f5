/*
 * Serializable skill group with an id, a name, a priority and a user group, typed as a
 * NamedIdObject with a Long id. Every field but id has a setter, so id stays as the constructor
 * set it.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import java.io.Serializable;

/**
 * Skill group value as the server and its clients exchange it.
 */
public class SkillGroupValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    /**
     * The UserGroupValue is kept as the same object, so changes made to it elsewhere show here.
     */
    private UserGroupValue userGroup;
    /**
     * A primitive int, 0 after the no-arg constructor; this class puts no range on it.
     */
    private int priority;
    private String name;
    private Long id;

    public SkillGroupValue() {
    }

    public SkillGroupValue(Long id, String name, int priority, UserGroupValue userGroup) {
        this.id = id;
        this.name = name;
        this.priority = priority;
        this.userGroup = userGroup;
    }

    public UserGroupValue getUserGroup() {
        return userGroup;
    }

    public int getPriority() {
        return priority;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUserGroup(UserGroupValue userGroup) {
        this.userGroup = userGroup;
    }

    public void setName(String name) {
        this.name = name;
    }
}
