package com.syratec.cc.datatype.common.validator.exceptions;

/**
 * The value is not a date of the expected format.
 */
public class InvalidDateException extends ValidateException {
    private static final long serialVersionUID = 1L;

    /**
     * The message is fixed and does not name the expected format.
     */
    public InvalidDateException(Object value) {
        super("Invalid date", value);
    }
}
