package com.syratec.sat.migrationbatch;

/**
 * The search criteria of a migration batch's units: every search is within one batch.
 */
public interface IMigrationBatchUnitSearchCriteria {

    /**
     * A primitive long, so every search is bound to a batch id. No null means all batches.
     */
    long getMigrationBatchId();

    void setMigrationBatchId(long migrationBatchId);
}
