package com.syratec.cc.datatype.common.validator.exceptions;

/**
 * The value is not a time of the expected format.
 */
public class InvalidTimeException extends ValidateException {
    private static final long serialVersionUID = 1L;

    /**
     * The message is fixed and does not name the expected format.
     */
    public InvalidTimeException(Object value) {
        super("Invalid time", value);
    }
}
