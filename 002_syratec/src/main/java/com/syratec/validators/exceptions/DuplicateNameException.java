/*
 * Validation failure that keeps the repeated name and quotes it in the message, e.g. Duplicate
 * name "abc".
 */
package com.syratec.validators.exceptions;

public final class DuplicateNameException extends ValidationException {

    private final String name;

    public DuplicateNameException(String name) {
        super(String.format("Duplicate name \"%s\" ", name));
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
