package com.syratec.cc.interfaces;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Thrown by the server when object in use.
 */
public class ObjectInUseException extends Exception {

    private static final long serialVersionUID = 1L;

    private Collection<Long> usedBy = new ArrayList<>();

    public ObjectInUseException() {
    }

    public ObjectInUseException(String message) {
        super(message);
    }

    public ObjectInUseException(String message, Collection<Long> usedBy) {
        super(message);
        this.usedBy = usedBy;
    }

    public Collection<Long> getUsedBy() {
        return usedBy;
    }
}
