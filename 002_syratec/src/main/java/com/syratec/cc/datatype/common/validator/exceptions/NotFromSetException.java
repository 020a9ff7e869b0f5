package com.syratec.cc.datatype.common.validator.exceptions;

/**
 * The value is not one of the predefined values.
 */
public class NotFromSetException extends ValidateException {
    private static final long serialVersionUID = 1L;

    /**
     * The message does not list the predefined values; only the rejected one is carried.
     */
    public NotFromSetException(Object value) {
        super("Value is not from the list of predefined values", value);
    }
}
