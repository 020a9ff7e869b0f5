package com.syratec.cc.interfaces;

import com.syratec.cc.objects.ObjectType;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An object is in use by other objects, so the operation is refused: typeUsedBy names their type
 * and idsOfObjectsUsedBy their ids.
 */
public class ObjectInUseException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields are final and set once by the constructor. All three id getters return this same
     * collection.
     */
    private final ObjectType typeUsedBy;
    private final Collection<Long> idsOfObjectsUsedBy;

    public ObjectInUseException(String message) {
        // With only a message, the type is null and the id collection is empty, so callers can
        // iterate it without a null check.
        this(message, null, new ArrayList<Long>());
    }

    public ObjectInUseException(String message, ObjectType typeUsedBy, Collection<Long> idsOfObjectsUsedBy) {
        super(message);
        this.typeUsedBy = typeUsedBy;
        // The caller's collection is kept as given, not copied, so later changes to it show
        // through every getter.
        this.idsOfObjectsUsedBy = idsOfObjectsUsedBy;
    }

    public ObjectType getTypeUsedBy() {
        return typeUsedBy;
    }

    public Collection<Long> getIdsOfObjectsUsedBy() {
        return idsOfObjectsUsedBy;
    }

    /** Same as getTypeUsedBy. */
    public ObjectType getUsedByType() {
        return typeUsedBy;
    }

    /** Same as getIdsOfObjectsUsedBy. */
    public Collection<Long> getUsedObjectsIds() {
        return idsOfObjectsUsedBy;
    }

    /** Same as getIdsOfObjectsUsedBy. */
    public Collection<Long> getUsedBy() {
        return idsOfObjectsUsedBy;
    }
}
