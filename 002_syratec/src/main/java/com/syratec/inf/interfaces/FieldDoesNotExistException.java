package com.syratec.inf.interfaces;

/**
 * The contact field does not exist.
 */
public class FieldDoesNotExistException extends InfException {
    private static final long serialVersionUID = 1L;

    /**
     * Carries only a message; there is no constructor taking a cause.
     */
    public FieldDoesNotExistException(String message) {
        super(message);
    }
}
