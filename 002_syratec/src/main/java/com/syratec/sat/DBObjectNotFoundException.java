/*
 * Reports that a lookup found no object: the message is built as "<type> with id <id> not found",
 * and both values are also kept apart for callers that need them.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

/**
 * No object of the given type has the given id (it may have been removed meanwhile).
 */
public class DBObjectNotFoundException extends KnownException {

    private static final long serialVersionUID = 1L;

    /**
     * An Object so keys of any type fit, such as names; it is null when Entity.find is asked for a
     * null id.
     */
    private final Object id;
    private final String objectType;

    public DBObjectNotFoundException(Object id, String objectType) {
        super(String.format("%s with id %s not found", objectType, id));
        this.id = id;
        this.objectType = objectType;
    }

    public DBObjectNotFoundException(Object id, String objectType, Throwable cause) {
        super(String.format("%s with id %s not found", objectType, id), cause);
        this.id = id;
        this.objectType = objectType;
    }

    public Object getId() {
        return id;
    }

    public String getObjectType() {
        return objectType;
    }
}
