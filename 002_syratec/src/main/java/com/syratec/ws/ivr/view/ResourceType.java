package com.syratec.ws.ivr.view;

/**
 * Kinds of view resources; the name is the folder they are kept in, e.g. "xsl".
 */
public enum ResourceType {
    /**
     * Changing "xsl" changes the folder the templates are taken from.
     */
    XSL_TEMPLATE("xsl");

    private final String name;

    ResourceType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
