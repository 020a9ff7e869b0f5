/*
 * Mutable bean grouping call variables under a name and a description. It has no validation.
 */
package com.syratec.ws.admin.service;

import java.util.Collection;

/**
 * A group of call variables.
 */
public class CallVariablesGroup {

    private String name;
    private String description;
    /**
     * Kept as the collection passed to the setter, not a copy.
     */
    private Collection<CallVariable> variables;

    public CallVariablesGroup() {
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

    public Collection<CallVariable> getVariables() {
        return variables;
    }

    public void setVariables(Collection<CallVariable> variables) {
        this.variables = variables;
    }
}
