package com.syratec.sat;

import java.util.Objects;

/**
 * Permissions of system users beyond the per-target ones, with their stored ids.
 */
public enum SATSpecialPermission {
    /**
     * The dbId is the stored value, independent of the constant's name.
     */
    CAN_USE_VCC_ADMIN_REST_API(1L, "Can use VCC Admin REST API");

    private final Long dbId;
    private final String name;

    SATSpecialPermission(Long dbId, String name) {
        this.dbId = dbId;
        this.name = name;
    }

    public Long getDbId() {
        return dbId;
    }

    public String getName() {
        return name;
    }

    /** The permission of the stored id, or null for an unknown one. */
    public static SATSpecialPermission getByDbId(Long dbId) {
        // Unlike RTCPXRConfig there is no fallback: an unknown or null id gives null.
        for (SATSpecialPermission permission : values()) {
            if (Objects.equals(permission.dbId, dbId)) {
                return permission;
            }
        }
        return null;
    }
}
