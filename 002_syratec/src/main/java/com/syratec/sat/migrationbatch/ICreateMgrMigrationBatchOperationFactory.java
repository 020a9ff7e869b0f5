package com.syratec.sat.migrationbatch;

/**
 * Makes the operation that creates a geo redundancy migration batch towards a data center.
 */
public interface ICreateMgrMigrationBatchOperationFactory {

    /**
     * The target is fixed per operation, so each data center needs its own operation.
     */
    CreateMgrMigrationBatchOperation create(Long targetDataCenterId);
}
