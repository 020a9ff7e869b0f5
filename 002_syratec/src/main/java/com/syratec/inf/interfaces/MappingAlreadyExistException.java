package com.syratec.inf.interfaces;

/**
 * The mapped content is already shown by another contact field.
 */
public class MappingAlreadyExistException extends InfException {
    private static final long serialVersionUID = 1L;

    /**
     * Carries only the message; no field names the other contact field.
     */
    public MappingAlreadyExistException(String message) {
        super(message);
    }
}
