package com.syratec.cc.datatype.common.validator.exceptions;

/**
 * The time period is not a number of milliseconds.
 */
public class TimePeriodIncorrectFormatException extends ValidateException {
    private static final long serialVersionUID = 1L;

    /**
     * The message assumes the database form of a period is a count of milliseconds.
     */
    public TimePeriodIncorrectFormatException(Object value) {
        super("Time period is not a number of milliseconds", value);
    }
}
