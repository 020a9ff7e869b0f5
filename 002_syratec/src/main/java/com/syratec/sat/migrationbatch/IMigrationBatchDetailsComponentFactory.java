package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchUnitState;

/**
 * Makes the unit component of a migration batch's details page for one kind of batch.
 */
public interface IMigrationBatchDetailsComponentFactory {

    /**
     * @param state the units' state to list; null for all units
     */
    IMigrationBatchUnitComponent create(long migrationBatchId, MigrationBatchUnitState state);
}
