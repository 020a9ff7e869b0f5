package com.syratec.inf.interfaces;

/**
 * A contact field with the same name already exists.
 */
public class FieldAlreadyExistException extends InfException {
    private static final long serialVersionUID = 1L;

    /**
     * Carries only a message; there is no constructor taking a cause.
     */
    public FieldAlreadyExistException(String message) {
        super(message);
    }
}
