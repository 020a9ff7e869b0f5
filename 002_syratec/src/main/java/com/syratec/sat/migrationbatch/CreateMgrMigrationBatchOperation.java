package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchType;

/**
 * Creates a geo redundancy migration batch of domains that move to a data center.
 */
public class CreateMgrMigrationBatchOperation extends CreateMigrationBatchOperation<MgrDomainMigration> {

    public CreateMgrMigrationBatchOperation(Long targetDataCenterId) {
        // The caller's data center becomes the target that the HA manager gets with the batch.
        super(MigrationBatchType.MGR, targetDataCenterId);
    }
}
