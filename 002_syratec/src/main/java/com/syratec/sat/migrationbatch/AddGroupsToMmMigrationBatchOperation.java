package com.syratec.sat.migrationbatch;

import com.syratec.ha.batchprocessing.api.MmGroupMigration;

/**
 * Adds maintenance groups to a maintenance migration batch.
 */
public class AddGroupsToMmMigrationBatchOperation extends AddToMigrationBatchOperation<MmGroupMigration> {
}
