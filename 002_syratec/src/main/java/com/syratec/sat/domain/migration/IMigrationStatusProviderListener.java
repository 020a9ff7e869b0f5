package com.syratec.sat.domain.migration;

/**
 * Told when the migration status of a domain (or maintenance group) changes.
 */
public interface IMigrationStatusProviderListener {

    /**
     * Called on the thread that calls update, after the new status is stored.
     */
    void onMigrationStatusChanged(IDomainMigrationStatus status);
}
