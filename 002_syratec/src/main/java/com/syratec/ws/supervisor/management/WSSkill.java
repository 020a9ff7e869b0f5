package com.syratec.ws.supervisor.management;

/**
 * Id and name of a skill the supervisor can see.
 */
public class WSSkill {

    private Long id;
    private String name;

    public WSSkill() {
    }

    /**
     * With a primitive id, an instance built here never has a null id; the no-argument constructor
     * leaves it null.
     */
    public WSSkill(long id, String name) {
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
