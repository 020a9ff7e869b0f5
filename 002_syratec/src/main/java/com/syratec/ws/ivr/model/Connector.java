package com.syratec.ws.ivr.model;

/**
 * A connector of the domain that a module offers to the visual IVR page, by name and id.
 */
public class Connector {

    private final String name;
    private final Long id;

    public Connector(String name, Long id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    @Override
    public String toString() {
        // Gives e.g. "Sales (12)"; a null id prints as "Sales (null)".
        return name + " (" + id + ")";
    }
}
