package com.syratec.cc.conf.ownership;

import java.util.EnumSet;
import java.util.Set;

/**
 * The roles that an owned object's permissions are given to. The permissions of all roles are kept
 * in one int: each role has a block of bits, one bit for each {@link Permission}.
 */
public enum Role {
    /** The user who owns the object. */
    OWNER,
    /** Every other user. */
    GUEST;

    /**
     * Room for eight permissions per role: OWNER uses bits 0 to 2, GUEST bits 8 to 10. An int
     * holds four such blocks.
     */
    private static final int BITS_PER_ROLE = 8;

    private int bit(Permission permission) {
        // E.g. GUEST and WRITE: 1 << (1 * 8 + 2) = 1024. Reordering either enum moves the bits of
        // every stored value.
        return 1 << (ordinal() * BITS_PER_ROLE + permission.ordinal());
    }

    /** The permissions with the given one of this role added. */
    public int setPermission(Permission permission, int permissions) {
        return permissions | bit(permission);
    }

    /** The permissions with the given one of this role taken away. */
    public int unsetPermission(Permission permission, int permissions) {
        return permissions & ~bit(permission);
    }

    public boolean checkPermission(Permission permission, int permissions) {
        // Only this role's own bit counts; no permission implies another.
        return (permissions & bit(permission)) != 0;
    }

    /** The permissions with all of this role's added. */
    public int grantAllPermissions(int permissions) {
        int result = permissions;
        for (Permission permission : Permission.values()) {
            result = setPermission(permission, result);
        }
        return result;
    }

    /** This role's permissions among the given ones. */
    public Set<Permission> parsePermissions(int permissions) {
        Set<Permission> result = EnumSet.noneOf(Permission.class);
        for (Permission permission : Permission.values()) {
            if (checkPermission(permission, permissions)) {
                result.add(permission);
            }
        }
        return result;
    }
}
