package com.syratec.cc.interaction;

/**
 * No handler takes interactions for the requested number, e.g. the campaign is not running.
 */
public class InteractionHandlerNotFoundException extends InteractionException {
    /**
     * Extends InteractionException, so catch this type before the base type to tell the two apart.
     */
    private static final long serialVersionUID = 1L;

    public InteractionHandlerNotFoundException(String message) {
        super(message);
    }

    public InteractionHandlerNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
