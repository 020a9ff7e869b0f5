package com.syratec.cc.ui;

import com.syratec.inf.interfaces.RoleValue;
import com.syratec.util.Getter;

/**
 * The user roles that the client tells apart, each with the role name the server uses.
 */
public enum Role {
    /**
     * Each name is compared exactly, case included, with the role name the server sends.
     */
    PART_ADMIN("PartitionAdmin"),
    ADMIN("DomainAdmin"),
    REPORT("Reporting"),
    SUPER("DomainSupervisor"),
    AGENT("Agent");

    /** The role of a role value; null for a role the client does not know. */
    public static final Getter<RoleValue, Role> ROLEVALUE_GETTER = new Getter<RoleValue, Role>() {
        @Override
        public Role get(RoleValue value) {
            return value == null ? null : fromRoleName(value.getName());
        }
    };

    private final String roleName;

    Role(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * A null or unknown name gives null, since equals with null is false.
     */
    public static Role fromRoleName(String roleName) {
        for (Role role : values()) {
            if (role.roleName.equals(roleName)) {
                return role;
            }
        }
        return null;
    }
}
