/*
 * Immutable key that pairs an EntityType with a Long id; two instances with the same type and id
 * are equal and hash alike, so it can serve as a map key or set member. Instances come only from
 * createFor or EntityType.withId, because the constructor is private.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Objects;

/**
 * Identifies an object that ownerships and access rights refer to: its type and id.
 */
public final class EntityId implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The kinds of objects that can have owners. */
    public enum EntityType {
        IVR;

        public EntityId withId(Long id) {
            return createFor(this, id);
        }
    }

    private final EntityType type;
    private final Long id;

    private EntityId(EntityType type, Long id) {
        this.type = type;
        this.id = id;
    }

    /**
     * Lombok's NonNull makes the generated check throw NullPointerException when the type or id is
     * null.
     */
    public static EntityId createFor(@lombok.NonNull EntityType type, @lombok.NonNull Long id) {
        return new EntityId(type, id);
    }

    public EntityType getType() {
        return type;
    }

    public Long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntityId && type == ((EntityId) o).type && Objects.equals(id, ((EntityId) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id);
    }

    @Override
    public String toString() {
        // For example, IVR with id 7 prints as "IVR:7".
        return type + ":" + id;
    }
}
