package com.syratec.sat.validation;

import com.syratec.inf.interfaces.KnownException;

/**
 * A required field has no value; the message names the field.
 */
public class ValueIsRequiredException extends KnownException {

    private static final long serialVersionUID = 1L;

    public ValueIsRequiredException(String fieldName) {
        // For field "Name" the message reads "Name is required".
        super(fieldName + " is required");
    }
}
