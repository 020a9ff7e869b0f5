/*
 * Base checked exception for failed calls to the interaction server; catching it also catches the
 * session, handler, text-session and not-enabled subclasses.
 */
package com.syratec.cc.interaction;

/**
 * An interaction with the interaction server failed.
 */
public class InteractionException extends Exception {
    private static final long serialVersionUID = 1L;

    public InteractionException(String message) {
        super(message);
    }

    public InteractionException(String message, Throwable cause) {
        super(message, cause);
    }
}
