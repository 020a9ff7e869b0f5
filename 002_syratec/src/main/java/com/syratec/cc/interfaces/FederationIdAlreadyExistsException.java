/*
 * An exception that carries a name and a federation id alongside its message.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: federation id already exists.
 */
public class FederationIdAlreadyExistsException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Both stay null unless the three-argument constructor sets them, so handlers reading them
     * must allow for null.
     */
    private String name;
    private String federationId;

    public FederationIdAlreadyExistsException() {
    }

    public FederationIdAlreadyExistsException(String message) {
        super(message);
    }

    public FederationIdAlreadyExistsException(String message, String name, String federationId) {
        super(message);
        this.name = name;
        this.federationId = federationId;
    }

    public String getName() {
        return name;
    }

    public String getFederationId() {
        return federationId;
    }
}
