package com.syratec.sat.domain.migration;

/**
 * The states of a domain's migration as the console shows them.
 */
public enum DomainMigrationState {
    UNKNOWN("Unknown"),
    SCHEDULED("Scheduled"),
    INITIALIZATION("Initialization"),
    INPROGRESS("In Progress"),
    NASMIGRATION("NAS Migration"),
    CANCELING("Canceling"),
    FORCED("Forced"),
    FAILURE("Failure");

    /**
     * The console's display name, which differs from name(): INPROGRESS shows "In Progress".
     */
    private final String name;

    DomainMigrationState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
