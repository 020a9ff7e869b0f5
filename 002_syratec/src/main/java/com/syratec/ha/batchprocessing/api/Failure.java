package com.syratec.ha.batchprocessing.api;

import java.io.Serializable;

/**
 * A unit (a domain or a maintenance group) that a batch operation could not take, and why.
 */
public class Failure implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Immutable: both fields are final and set only by the constructor.
     */
    private final long unitId;
    private final String failureMessage;

    public Failure(long unitId, String failureMessage) {
        this.unitId = unitId;
        this.failureMessage = failureMessage;
    }

    public long getUnitId() {
        return unitId;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    @Override
    public String toString() {
        // Reads as id, colon, message: 42 and "Domain not found" give "42: Domain not found".
        return unitId + ": " + failureMessage;
    }
}
