package com.syratec.sat.migrationbatch;

/**
 * Adds domains to a geo redundancy migration batch.
 */
public class AddDomainsToMgrMigrationBatchOperation extends AddToMigrationBatchOperation<MgrDomainMigration> {
}
