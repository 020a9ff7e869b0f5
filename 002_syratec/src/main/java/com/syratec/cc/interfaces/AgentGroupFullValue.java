/*
 * Holds an agent group for editing: its id, name, description and member user ids, kept as a
 * DiffCollection of Long. CCAdminSession.createAgentGroup and saveAgentGroup take this value, and
 * getAgentGroups returns it.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.util.DiffCollection;

import java.io.Serializable;

/**
 * Agent group full value as the server and its clients exchange it.
 */
public class AgentGroupFullValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    /**
     * Starts empty and has no setter, so members are added and removed on the collection that
     * getUsers returns; this class never swaps it for another instance.
     */
    private DiffCollection<Long> users = new DiffCollection<>();
    private String description;

    public AgentGroupFullValue() {
    }

    public AgentGroupFullValue(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DiffCollection<Long> getUsers() {
        return users;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
