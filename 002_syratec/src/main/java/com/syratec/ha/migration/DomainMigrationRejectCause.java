/*
 * Reasons a local domain migration was not started, as returned per domain by
 * startLocalDomainMigration; toString gives each one's readable text instead of its name.
 */
package com.syratec.ha.migration;

/**
 * Why the high availability manager did not start moving a domain.
 */
public enum DomainMigrationRejectCause {
    DOMAIN_NOT_FOUND("Domain not found"),
    MIGRATION_IN_PROGRESS("Domain is being migrated already"),
    SWITCHOVER_IN_PROGRESS("Domain switchover is in progress"),
    SAME_HOST("Domain is on the target host already"),
    TARGET_HOST_UNAVAILABLE("Target host is not available"),
    BACKUP_HOST_UNAVAILABLE("Backup host is not available");

    private final String text;

    DomainMigrationRejectCause(String text) {
        this.text = text;
    }

    /**
     * name() still gives the constant, e.g. SAME_HOST.
     */
    @Override
    public String toString() {
        return text;
    }
}
