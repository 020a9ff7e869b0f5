package com.syratec.cc.datatype.common.validator.exceptions;

/**
 * The value is not a time period of the expected format.
 */
public class InvalidTimePeriodException extends ValidateException {
    private static final long serialVersionUID = 1L;

    /**
     * The message is fixed and does not name the expected format.
     */
    public InvalidTimePeriodException(Object value) {
        super("Invalid time period", value);
    }
}
