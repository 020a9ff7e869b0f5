/*
 * Reports objects the server could not find, listing their ids.
 */
package com.syratec.cc.interfaces;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Reported by the server: objects not found.
 */
public class ObjectsNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty list, so getIds is non-null after the message-only constructors. The
     * two-argument constructor replaces it with the caller's collection by reference, null
     * included.
     */
    private Collection<Long> ids = new ArrayList<>();

    public ObjectsNotFoundException() {
    }

    public ObjectsNotFoundException(String message) {
        super(message);
    }

    public ObjectsNotFoundException(String message, Collection<Long> ids) {
        super(message);
        this.ids = ids;
    }

    public Collection<Long> getIds() {
        return ids;
    }
}
