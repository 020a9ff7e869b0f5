/*
 * Forwards the status changes of one migration type to a batch page's state monitor, which in turn
 * tells the page only about the units it shows.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.domain.migration.IMigrationStatusProviderListener;

/**
 * Passes the migration status changes of one kind of migration to the state monitor of a batch
 * page.
 */
public class MigrationBatchUnitMigrationStatusProviderListenerImpl implements IMigrationStatusProviderListener {

    private final DomainMigrationMsg.MigrationType migrationType;
    private final MigrationBatchUnitStateMonitor monitor;

    public MigrationBatchUnitMigrationStatusProviderListenerImpl(DomainMigrationMsg.MigrationType migrationType,
                                                                 MigrationBatchUnitStateMonitor monitor) {
        this.migrationType = migrationType;
        this.monitor = monitor;
    }

    @Override
    public void onMigrationStatusChanged(IDomainMigrationStatus status) {
        // A null status or one of another migration type is dropped; e.g. a listener built for one
        // type ignores every status whose getMigrationType is a different constant.
        if (status != null && status.getMigrationType() == migrationType) {
            monitor.onUnitStatusChanged(status.getDomainId());
        }
    }
}
