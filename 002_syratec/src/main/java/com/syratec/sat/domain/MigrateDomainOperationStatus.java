/*
 * Immutable result of starting a domain migration. Every success is the same shared instance, and
 * each failure carries its own message. The private constructor leaves the two factory methods as
 * the only way to build one.
 */
package com.syratec.sat.domain;

import java.io.Serializable;

/**
 * The outcome of starting a domain's migration: success, or failure with the reason.
 */
public final class MigrateDomainOperationStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One instance serves every success because a success carries no message; no equals is
     * defined, so test results with isSuccess rather than by reference.
     */
    private static final MigrateDomainOperationStatus SUCCESS = new MigrateDomainOperationStatus(true, null);

    private final boolean success;
    private final String message;

    private MigrateDomainOperationStatus(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public static MigrateDomainOperationStatus createSuccess() {
        return SUCCESS;
    }

    public static MigrateDomainOperationStatus createFailure(String message) {
        return new MigrateDomainOperationStatus(false, message);
    }

    public boolean isSuccess() {
        return success;
    }

    /** Why it failed; null on success. */
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // A failure built with a null message prints as "Failure: null".
        return success ? "Success" : "Failure: " + message;
    }
}
