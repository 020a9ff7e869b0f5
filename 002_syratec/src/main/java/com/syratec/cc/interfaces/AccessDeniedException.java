/*
 * Checked exception that can carry the permission and the entity the denial concerns. Both stay
 * null unless the three-argument constructor is used, so callers must check them before use.
 */
package com.syratec.cc.interfaces;

import com.syratec.cc.conf.ownership.Permission;

/**
 * Reported by the server: access denied.
 */
public class AccessDeniedException extends Exception {

    private static final long serialVersionUID = 1L;

    private Permission permission;
    private EntityId entityId;

    public AccessDeniedException() {
    }

    public AccessDeniedException(String message) {
        super(message);
    }

    public AccessDeniedException(String message, Permission permission, EntityId entityId) {
        super(message);
        this.permission = permission;
        this.entityId = entityId;
    }

    public Permission getPermission() {
        return permission;
    }

    public EntityId getEntityId() {
        return entityId;
    }
}
