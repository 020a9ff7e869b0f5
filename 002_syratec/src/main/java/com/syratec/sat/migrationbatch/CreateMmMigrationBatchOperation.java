package com.syratec.sat.migrationbatch;

import com.syratec.ha.batchprocessing.api.MmGroupMigration;
import com.syratec.ha.migration.MigrationBatchType;

/**
 * Creates a maintenance migration batch of maintenance groups.
 */
public class CreateMmMigrationBatchOperation extends CreateMigrationBatchOperation<MmGroupMigration> {

    public CreateMmMigrationBatchOperation() {
        // Maintenance batches have no target data center. Each group migration carries its own
        // target farm.
        super(MigrationBatchType.MM, null);
    }
}
