/*
 * Immutable key naming one server object by type and id, suitable for hash maps, sets and
 * serialized state. Two identifiers are equal when their types are the same reference and their
 * ids are equal.
 */
package com.syratec.cc.ui.admin;

import java.io.Serializable;
import java.util.Objects;

import com.syratec.cc.objects.ObjectType;

/**
 * Names one server object by its type and id.
 */
public final class ObjectIdentifier implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ObjectType objectType;
    private final Long objectId;

    public ObjectIdentifier(ObjectType objectType, Long objectId) {
        this.objectType = objectType;
        this.objectId = objectId;
    }

    public ObjectType getObjectType() {
        return objectType;
    }

    public Long getObjectId() {
        return objectId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ObjectIdentifier)) {
            return false;
        }
        ObjectIdentifier other = (ObjectIdentifier) o;
        // Objects.equals lets a null id equal only another null id; hashCode hashes the same two
        // fields, so equal identifiers share a hash.
        return objectType == other.objectType && Objects.equals(objectId, other.objectId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(objectType, objectId);
    }

    @Override
    public String toString() {
        return objectType + "#" + objectId;
    }
}
