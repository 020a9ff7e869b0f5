/*
 * Immutable record tying a user to an entity with a permissions integer, exposed as a named id
 * object. Its id is the runtime id and its name is the entity id's text. Equality and hashing
 * cover every field, including the runtime id.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

@lombok.ToString
@lombok.EqualsAndHashCode
public class ObjectOwnershipValue implements NamedIdObject<Long> {

    private final Long runtimeId;
    @lombok.Getter
    private final Long userId;
    @lombok.Getter
    private final String userAlias;
    @lombok.Getter
    private final EntityId entityId;
    @lombok.Getter
    private final int permissions;

    public ObjectOwnershipValue(Long id, EntityId entityId, Long userId, String userAlias, int permission) {
        this.runtimeId = id;
        this.userId = userId;
        this.userAlias = userAlias;
        this.entityId = entityId;
        this.permissions = permission;
    }

    public ObjectOwnershipValue(EntityId entityId, Long userId, String userAlias, int permission) {
        // Without a runtime id, Long.MIN_VALUE fills in, so two such values with matching other
        // fields still compare equal.
        this(Long.MIN_VALUE, entityId, userId, userAlias, permission);
    }


    @Override
    public Long getId() {
        return runtimeId;
    }

    @Override
    public String getName() {
        // Throws NullPointerException when entityId is null.
        return entityId.toString();
    }
}
