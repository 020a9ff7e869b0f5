package com.syratec.sat.domain.wfm;

import java.io.Serializable;

/**
 * One line of a domain's WFO status: what it is about (null for a general note) and its
 * status text.
 */
public class VerintWfoStatusItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String status;

    public VerintWfoStatusItem(String name, String status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Example: "Primary RIS: Available". A general note shows its text alone.
        return name == null ? status : name + ": " + status;
    }
}
