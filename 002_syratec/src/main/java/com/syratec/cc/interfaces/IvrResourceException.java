/*
 * An exception that can carry a Reason, from NOT_FOUND and ALREADY_EXISTS to failed create, update
 * or removal, next to its message.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: ivr resource.
 */
public class IvrResourceException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Null when only a message is given; InvalidIvrResourceException always sets it to
     * INVALID_VALUE.
     */
    private Reason reason;

    public IvrResourceException() {
    }

    public IvrResourceException(String message) {
        super(message);
    }

    public IvrResourceException(String message, Reason reason) {
        super(message);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }

    public enum Reason {
        ALREADY_EXISTS,
        FAILED_TO_REMOVE,
        INVALID_VALUE,
        NOT_FOUND,
        FAILED_TO_CREATE,
        FAILED_TO_UPDATE
    }
}
