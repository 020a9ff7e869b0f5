/*
 * Checked validation failure for an empty value, with a fixed message.
 */
package com.syratec.validators.exceptions;

public final class EmptyValueException extends ValidationException {

    public EmptyValueException() {
        super("Value can't be empty");
    }
}
