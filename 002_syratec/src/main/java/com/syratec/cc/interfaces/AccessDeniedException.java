package com.syratec.cc.interfaces;

/**
 * Reported by the server: access denied.
 */
public class AccessDeniedException extends Exception {

    private static final long serialVersionUID = 1L;

    private Object permission;
    private EntityId entityId;

    public AccessDeniedException() {
    }

    public AccessDeniedException(String message) {
        super(message);
    }

    public AccessDeniedException(String message, Object permission, EntityId entityId) {
        super(message);
        this.permission = permission;
        this.entityId = entityId;
    }

    public Object getPermission() {
        return permission;
    }

    public EntityId getEntityId() {
        return entityId;
    }
}
