package com.syratec.sat.migrationbatch;

/**
 * Adds domains to a local migration batch.
 */
public class AddDomainsToLmMigrationBatchOperation extends AddToMigrationBatchOperation<LmDomainMigration> {
}
