/*
 * Reports a null or empty value in a field that has the REQUIRED restriction.
 */
package com.syratec.cc.datatype.common.validator.exceptions;

/**
 * A required value is empty.
 */
public class EmptyValueException extends ValidateException {
    private static final long serialVersionUID = 1L;

    public EmptyValueException(Object value) {
        super("Value is required", value);
    }
}
