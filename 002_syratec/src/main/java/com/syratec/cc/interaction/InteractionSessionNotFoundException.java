package com.syratec.cc.interaction;

/**
 * The interaction session is not known (any more) to the interaction server.
 */
public class InteractionSessionNotFoundException extends InteractionException {
    /**
     * Extends InteractionException; catch it before the base type when an unknown session needs
     * its own handling.
     */
    private static final long serialVersionUID = 1L;

    public InteractionSessionNotFoundException(String message) {
        super(message);
    }

    public InteractionSessionNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
