package com.syratec.ws.admin.service;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * The roles a user can have; {@link #getName()} is the role's name on the server.
 */
public enum UserRoleType {
    DomainAdmin("DomainAdmin"),
    Agent("Agent"),
    /**
     * The constant name differs from the server name (Supervisor is DomainSupervisor), so match by
     * getName(), not name().
     */
    Supervisor("DomainSupervisor"),
    Reporting("Reporting"),
    CrmManager("CrmManager");

    /**
     * Unmodifiable, in declaration order.
     */
    public static final Collection<UserRoleType> ALL_ROLES = Collections.unmodifiableList(Arrays.asList(values()));

    private final String name;

    UserRoleType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
