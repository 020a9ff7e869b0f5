package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchType;

/**
 * Creates a local migration batch of domains.
 */
public class CreateLmMigrationBatchOperation extends CreateMigrationBatchOperation<LmDomainMigration> {

    public CreateLmMigrationBatchOperation() {
        // Local migration batches have no target data center, so null is passed.
        super(MigrationBatchType.LM, null);
    }
}
