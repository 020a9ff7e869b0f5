package com.syratec.cc.datatype.common.validator.exceptions;

/**
 * The value is not an e-mail address.
 */
public class EmailFormatException extends ValidateException {
    private static final long serialVersionUID = 1L;

    /**
     * value is the whole text that failed the address pattern.
     */
    public EmailFormatException(Object value) {
        super("Invalid e-mail address", value);
    }
}
