/*
 * Reports a name clash on the server. When built with the two-argument constructor it carries the
 * object that already holds the name; otherwise getExistingObject returns null.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedObject;

/**
 * Reported by the server: name uniqueness.
 */
public class NameUniquenessException extends Exception {

    private static final long serialVersionUID = 1L;

    private NamedObject existingObject;

    public NameUniquenessException() {
    }

    public NameUniquenessException(String message) {
        super(message);
    }

    public NameUniquenessException(String message, NamedObject existingObject) {
        super(message);
        this.existingObject = existingObject;
    }

    public NamedObject getExistingObject() {
        return existingObject;
    }
}
