package com.syratec.cc.datatype.common.validator.exceptions;

/**
 * A value does not meet the data type or the restrictions of a field.
 */
public class ValidateException extends Exception {
    private static final long serialVersionUID = 1L;

    private final Object validatedValue;

    /**
     * validatedValue may be null, e.g. for an empty required value. It is kept apart from the
     * message so callers can read it.
     */
    public ValidateException(String message, Object validatedValue) {
        super(message);
        this.validatedValue = validatedValue;
    }

    public ValidateException(String message, Object validatedValue, Throwable cause) {
        super(message, cause);
        this.validatedValue = validatedValue;
    }

    /** The value that was rejected. */
    public Object getValidatedValue() {
        return validatedValue;
    }
}
