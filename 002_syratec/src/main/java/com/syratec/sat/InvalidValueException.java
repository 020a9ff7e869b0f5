package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

/**
 * A value that the console cannot accept; the message is the value.
 */
public class InvalidValueException extends KnownException {

    private static final long serialVersionUID = 1L;

    public InvalidValueException(String value) {
        // The value itself is the message; no other text is added.
        super(value);
    }
}
