package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

/**
 * Schedules units (domains or maintenance groups) into a migration batch: into a new batch with
 * the name and priority the user gave, or into the batch the user picked. Each unit is turned
 * into its migration by the converter, and the HA manager adds them.
 */
public class MigrationBatchActionPerformer {

    private static final Logger LOG = new Logger(MigrationBatchActionPerformer.class);

    /**
     * Seam name of the HA manager service, looked up on every call.
     */
    static final String HA_MANAGER_SERVICE = "haManagerService";

    public <U extends NamedIdObject<Long>, M extends Serializable> MigrationBatchBulkOperationResult performAction(
            Collection<U> units, Function<U, M> converter, MigrationBatchParams migrationBatchParams,
            CreateMigrationBatchOperation<M> createOperation, AddToMigrationBatchOperation<M> addOperation)
            throws KnownException {
        LOG.entering(Level.INFO, "performAction", units, migrationBatchParams);
        // Trimming comes before validation, so validation sees the values that are sent.
        migrationBatchParams.trimStringFields();
        migrationBatchParams.validate();

        // All units are converted before the service is called. A converter exception stops the
        // call before any batch is created or changed.
        List<M> migrations = units.stream().map(converter).collect(Collectors.toList());
        HaManagerServiceMBean service = (HaManagerServiceMBean) SeamUtils.getComponent(HA_MANAGER_SERVICE);

        MigrationBatchOperationResult result;
        // Only one of the two operations runs. A new batch gets the given name, priority and
        // logged-in user; otherwise units go to the selected batch.
        if (migrationBatchParams.isNew()) {
            result = createOperation.perform(service, migrationBatchParams.getBatchName(),
                    migrationBatchParams.getBatchPriority(), SeamUtils.getLoggedInUser().getUserName(), migrations);
        } else {
            result = addOperation.perform(service, migrationBatchParams.getSelectedBatch().getId(), migrations);
        }
        // Sent counts converted units; failed and skipped counts come from the service's result.
        LOG.info("migration batch " + result.getBatchId() + ": " + migrations.size() + " unit(s) sent, "
                + result.getFailures().size() + " failed, " + result.getSkippedCount() + " skipped");
        return new MigrationBatchBulkOperationResult(migrationBatchParams, result, units);
    }
}
