package com.syratec.cc.interfaces;

/**
 * The user application permissionss that the server knows.
 */
public enum UserApplicationPermissions {

    ADMIN,
    SUPERVISOR
}
