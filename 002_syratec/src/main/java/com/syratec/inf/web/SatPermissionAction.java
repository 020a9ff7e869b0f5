package com.syratec.inf.web;

/**
 * What a console user may do with a kind of object; the value is stored by its name.
 */
public enum SatPermissionAction {
    READ,
    CREATE,
    UPDATE,
    DELETE,
    MANAGE;

    /** The action stored as the value, or null for an unknown value. */
    public static SatPermissionAction getByDbValue(String dbValue) {
        for (SatPermissionAction action : values()) {
            // Matching is exact and case-sensitive. Null matches nothing, since name() is never
            // null.
            if (action.name().equals(dbValue)) {
                return action;
            }
        }
        return null;
    }
}
