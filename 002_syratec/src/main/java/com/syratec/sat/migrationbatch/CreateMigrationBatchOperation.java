package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchType;

import java.io.Serializable;
import java.util.List;

/**
 * Creates a migration batch of one type with its first units.
 *
 * @param <M> the migration of a unit, as the HA manager takes it
 */
public abstract class CreateMigrationBatchOperation<M extends Serializable> {

    private final MigrationBatchType type;
    /**
     * The LM and MM subclasses pass null here; the MGR subclass passes the caller's data center.
     */
    private final Long targetDataCenterId;

    protected CreateMigrationBatchOperation(MigrationBatchType type, Long targetDataCenterId) {
        this.type = type;
        this.targetDataCenterId = targetDataCenterId;
    }

    public MigrationBatchType getType() {
        return type;
    }

    public Long getTargetDataCenterId() {
        return targetDataCenterId;
    }

    /**
     * Type and target are fixed at construction, so one instance always creates batches of a
     * single kind and target. createdBy is the user name.
     */
    public MigrationBatchOperationResult perform(HaManagerServiceMBean service, String name, MigrationBatchPriority priority,
                                                 String createdBy, List<M> units) {
        return service.createMigrationBatch(type, name, priority, createdBy, targetDataCenterId, units);
    }
}
