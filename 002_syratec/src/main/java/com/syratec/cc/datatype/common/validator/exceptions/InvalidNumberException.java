package com.syratec.cc.datatype.common.validator.exceptions;

/**
 * The value is not a number.
 */
public class InvalidNumberException extends ValidateException {
    private static final long serialVersionUID = 1L;

    /**
     * The message is fixed; only the rejected value is carried.
     */
    public InvalidNumberException(Object value) {
        super("Invalid number", value);
    }
}
