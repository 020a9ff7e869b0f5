/*
 * Checked exception with two final fields, both set in the three-argument constructor; the shorter
 * constructors delegate to it with a null type and an empty list. When no message is given, one is
 * built from the using type and ids.
 */
package com.syratec.cc.interfaces;

import com.syratec.cc.objects.ObjectType;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An object cannot be removed because other objects use it: typeUsedBy names their type and
 * idsOfObjectsUsedBy their ids.
 */
public class RemovingObjectIsInUseException extends Exception {

    private static final long serialVersionUID = 1L;

    private final ObjectType typeUsedBy;
    private final Collection<Long> idsOfObjectsUsedBy;

    public RemovingObjectIsInUseException() {
        this(null, new ArrayList<Long>(), null);
    }

    public RemovingObjectIsInUseException(String message) {
        this(null, new ArrayList<Long>(), message);
    }

    public RemovingObjectIsInUseException(ObjectType typeUsedBy, Collection<Long> idsOfObjectsUsedBy, String message) {
        // With a null message, a type printing as T and ids [3, 7] give "The object is used by T
        // [3, 7]"; the no-arg constructor gives "The object is used by null []".
        super(message != null ? message : "The object is used by " + typeUsedBy + " " + idsOfObjectsUsedBy);
        this.typeUsedBy = typeUsedBy;
        this.idsOfObjectsUsedBy = idsOfObjectsUsedBy;
    }

    public ObjectType getTypeUsedBy() {
        return typeUsedBy;
    }

    public Collection<Long> getIdsOfObjectsUsedBy() {
        return idsOfObjectsUsedBy;
    }
}
