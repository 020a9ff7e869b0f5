package com.syratec.cc.interfaces;

/**
 * The user permission flags that let a role run its client application: the application as a
 * whole (canRun), its web API, its desktop (java) and its web version; -1 where there is none.
 */
public enum UserApplicationPermissions {
    /**
     * ADMIN uses 188 for both canRun and javaApp; a -1 is no flag and can't index the flag arrays.
     */
    ADMIN(188, 189, 188, -1, "DomainAdmin"),
    SUPERVISOR(167, 190, 165, 166, "DomainSupervisor");

    public final int canRun;
    public final int webApi;
    public final int javaApp;
    public final int webApp;
    public final String role;

    UserApplicationPermissions(int canRun, int webApi, int javaApp, int webApp, String role) {
        this.canRun = canRun;
        this.webApi = webApi;
        this.javaApp = javaApp;
        this.webApp = webApp;
        this.role = role;
    }
}
