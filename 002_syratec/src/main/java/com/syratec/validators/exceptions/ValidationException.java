/*
 * Checked base exception that each validation failure here extends, so callers can catch them all
 * in one clause.
 */
package com.syratec.validators.exceptions;

import java.io.Serializable;

public abstract class ValidationException extends Exception implements Serializable {

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException() {
    }
}
