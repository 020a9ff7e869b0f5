package com.syratec.ws.supervisor.service;

/**
 * Id and name of an agent group the supervisor can see.
 */
public class WSAgentGroup {

    private Long id;
    private String name;

    public WSAgentGroup() {
    }

    /**
     * With a primitive id, an instance built here never has a null id; the no-argument constructor
     * leaves it null.
     */
    public WSAgentGroup(long id, String name) {
        this.id = id;
        this.name = name;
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
}
