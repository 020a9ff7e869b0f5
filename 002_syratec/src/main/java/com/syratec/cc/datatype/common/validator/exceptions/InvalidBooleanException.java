package com.syratec.cc.datatype.common.validator.exceptions;

/**
 * The value is not a boolean.
 */
public class InvalidBooleanException extends ValidateException {
    private static final long serialVersionUID = 1L;

    /**
     * The message is fixed; only the rejected value is carried.
     */
    public InvalidBooleanException(Object value) {
        super("Invalid boolean value", value);
    }
}
