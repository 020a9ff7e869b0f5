package com.syratec.cc.datatype.common.validator.exceptions;

/**
 * The value is not a date and time of the expected format.
 */
public class InvalidDateTimeException extends ValidateException {
    private static final long serialVersionUID = 1L;

    /**
     * The message is fixed and does not name the expected format.
     */
    public InvalidDateTimeException(Object value) {
        super("Invalid date and time", value);
    }
}
