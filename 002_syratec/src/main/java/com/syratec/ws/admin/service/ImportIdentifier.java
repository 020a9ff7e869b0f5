package com.syratec.ws.admin.service;

/**
 * Identifies a running or finished import, as returned by the import calls.
 */
public class ImportIdentifier {

    /**
     * Null when built with the no-argument constructor, until set.
     */
    private String identifier;

    public ImportIdentifier() {
    }

    public ImportIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
