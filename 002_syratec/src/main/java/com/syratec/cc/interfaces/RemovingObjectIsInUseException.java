package com.syratec.cc.interfaces;

import com.syratec.cc.objects.ObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Thrown by the server when removing object is in use.
 */
public class RemovingObjectIsInUseException extends Exception {

    private static final long serialVersionUID = 1L;

    private ObjectType typeUsedBy;
    private Collection<Long> idsOfObjectsUsedBy = new ArrayList<>();
    private Collection<Long> usedBy = new ArrayList<>();
    private Object arg2;
    private List<Long> arg1 = new ArrayList<>();

    public RemovingObjectIsInUseException() {
    }

    public RemovingObjectIsInUseException(String message) {
        super(message);
    }

    public RemovingObjectIsInUseException(String message, Collection<Long> idsOfObjectsUsedBy) {
        super(message);
        this.idsOfObjectsUsedBy = idsOfObjectsUsedBy;
    }

    public RemovingObjectIsInUseException(ObjectType typeUsedBy, Collection<Long> usedBy, Object arg2) {
        this.typeUsedBy = typeUsedBy;
        this.usedBy = usedBy;
        this.arg2 = arg2;
    }

    public RemovingObjectIsInUseException(ObjectType typeUsedBy, List<Long> arg1, Object arg2) {
        this.typeUsedBy = typeUsedBy;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public ObjectType getTypeUsedBy() {
        return typeUsedBy;
    }

    public Collection<Long> getIdsOfObjectsUsedBy() {
        return idsOfObjectsUsedBy;
    }
}
