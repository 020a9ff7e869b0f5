/*
 * Mutable bean for a group of agents, with an id, a name, a description and the agents' names. It
 * has no validation.
 */
package com.syratec.ws.admin.service;

import java.util.Collection;

/**
 * A named group of agents; agents are given by user name.
 */
public class AgentGroup {

    private Long id;
    private String name;
    private String description;
    /**
     * Stored and returned as the very collection passed in, so changes made through either
     * reference are seen by both.
     */
    private Collection<String> agents;

    public AgentGroup() {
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

    public Collection<String> getAgents() {
        return agents;
    }

    public void setAgents(Collection<String> agents) {
        this.agents = agents;
    }
}
