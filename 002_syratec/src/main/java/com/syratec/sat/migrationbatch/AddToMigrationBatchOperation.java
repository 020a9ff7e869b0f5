package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;

import java.io.Serializable;
import java.util.List;

/**
 * Adds units to an existing migration batch.
 *
 * @param <M> the migration of a unit, as the HA manager takes it
 */
public abstract class AddToMigrationBatchOperation<M extends Serializable> {

    /**
     * Subclasses only fix M, which ties each batch kind to its migration type. The HA manager
     * service does the adding.
     */
    public MigrationBatchOperationResult perform(HaManagerServiceMBean service, long migrationBatchId, List<M> units) {
        return service.addToMigrationBatch(migrationBatchId, units);
    }
}
