package com.syratec.sat.migrationbatch;

/**
 * The component of a migration batch's details page that lists the batch's units (domains or
 * maintenance groups) of one state.
 */
public interface IMigrationBatchUnitComponent {

    /** Lists the units of this batch. */
    void setMigrationBatchId(long migrationBatchId);

    /** Loads the units anew. */
    void search();
}
