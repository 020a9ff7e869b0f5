package com.syratec.cc.interfaces;

import java.text.FieldPosition;

/**
 * Reported by the server: federation id already exists.
 */
public class FederationIdAlreadyExistsException extends Exception {

    private static final long serialVersionUID = 1L;

    private String name;
    private FieldPosition federationId;

    public FederationIdAlreadyExistsException() {
    }

    public FederationIdAlreadyExistsException(String message) {
        super(message);
    }

    public FederationIdAlreadyExistsException(String message, String name, FieldPosition federationId) {
        super(message);
        this.name = name;
        this.federationId = federationId;
    }

    public String getName() {
        return name;
    }

    public FieldPosition getFederationId() {
        return federationId;
    }
}
