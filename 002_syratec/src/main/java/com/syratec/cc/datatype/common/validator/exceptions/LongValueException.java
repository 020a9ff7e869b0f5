package com.syratec.cc.datatype.common.validator.exceptions;

/**
 * The text is longer than the database can keep.
 */
public class LongValueException extends ValidateException {
    private static final long serialVersionUID = 1L;

    /**
     * Raised when a text is over ValidatorFactory.MAX_STRING_LENGTH, 250, before MAX is checked.
     */
    public LongValueException(Object value) {
        super("Value is too long", value);
    }
}
