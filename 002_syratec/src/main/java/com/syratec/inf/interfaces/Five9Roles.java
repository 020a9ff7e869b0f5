package com.syratec.inf.interfaces;

/**
 * The names of the built-in user roles.
 */
public final class Five9Roles {

    public static final String[] ROLES = {"Agent", "DomainSupervisor", "DomainAdmin", "Reporting", "CrmManager"};

    private Five9Roles() {
    }
}
