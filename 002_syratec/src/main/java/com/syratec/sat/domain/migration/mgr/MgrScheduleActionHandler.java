/*
 * Schedules a migration batch of type MGR for selected domains toward a chosen data center. Inside
 * a joinable transaction, the constructor turns the domains into id/name pairs and prefills
 * ActionParams. The prefill sets this data center as the target, turns graceful on, copies
 * announcement and max switchover time from the migration config, and computes a failover timeout
 * from the domain ids. dataCenterSelected resets an existing-batch choice when the target changes.
 * performAction builds the create operation for the current target and hands everything to
 * MigrationBatchActionPerformer, storing its result.
 */
package com.syratec.sat.domain.migration.mgr;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.NamedIdObjectFactory;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.IdObjectUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.MaxSwitchoverTime;
import com.syratec.sat.domain.ActionHandler;
import com.syratec.sat.domain.BaseDomainStateListener;
import com.syratec.sat.domain.DomainSearchItem;
import com.syratec.sat.domain.DomainStateListener;
import com.syratec.sat.domainswitchover.DomainSwitchoverUtils;
import com.syratec.sat.migrationbatch.AddDomainsToMgrMigrationBatchOperation;
import com.syratec.sat.migrationbatch.CreateMgrMigrationBatchOperation;
import com.syratec.sat.migrationbatch.ICreateMgrMigrationBatchOperationFactory;
import com.syratec.sat.migrationbatch.MigrationBatchActionPerformer;
import com.syratec.sat.migrationbatch.MigrationBatchBulkOperationResult;
import com.syratec.sat.migrationbatch.MigrationBatchParams;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDHandler;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDItem;
import com.syratec.sat.seam.Components;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Level;
import org.hibernate.validator.Min;

public class MgrScheduleActionHandler implements ActionHandler {

    private static final Logger LOG = new Logger(MgrScheduleActionHandler.class);

    private final MigrationBatchActionPerformer performer;
    /**
     * A factory rather than a fixed instance, because the create operation needs the target data
     * center id, which can still change until performAction runs; tests swap it through the setter
     * below.
     */
    private ICreateMgrMigrationBatchOperationFactory createMgrMigrationBatchOperationFactory
            = CreateMgrMigrationBatchOperation::new;
    private AddDomainsToMgrMigrationBatchOperation addDomainsToMgrMigrationBatchOperation
            = new AddDomainsToMgrMigrationBatchOperation();

    private final List<NamedIdObject<Long>> domains;

    private ActionParams actionParams;
    private MigrationBatchBulkOperationResult actionResult;

    public MgrScheduleActionHandler(List<DomainSearchItem> domains) {
        this(domains, new Components(), new MigrationConfigCRUDHandler(null),
                DomainSwitchoverUtils::calcSwitchoverTimeout, new MigrationBatchActionPerformer());
    }

    @VisibleForTesting
    MgrScheduleActionHandler(List<DomainSearchItem> domains, Components components,
                             MigrationConfigCRUDHandler migrationConfigCRUDHandler,
                             Function<Set<Long>, Long> failoverTimeoutSupplier,
                             MigrationBatchActionPerformer performer) {
        this.performer = performer;
        try (Transaction ignored = components.transactionManager().beginJoinableTransaction()) {
            this.domains = NamedIdObjectFactory.create(domains, IdObject::getId, NamedObject::getName);
            actionParams = new ActionParams();
            // Defaults the target to this data center; dataCenterSelected is the hook for a later
            // change of this value.
            actionParams.setTargetDataCenterId(components.info().getThisDataCenter().getId());
            actionParams.setGraceful(true);
            MigrationConfigCRUDItem migrationConfig = migrationConfigCRUDHandler.read(null);
            actionParams.setAnnouncementTimeSec(migrationConfig.getAnnouncementTimeSec());
            actionParams.setMaxSwitchoverTimeMin(migrationConfig.getMaxSwitchoverTimeMin());
            // The supplier receives the ids of the DomainSearchItem list as a Set, so a domain
            // listed twice counts once; its result is stored as the failover timeout in seconds.
            actionParams.setFailoverTimeoutSec(
                    failoverTimeoutSupplier.apply(IdObjectUtils.getIdsSet(domains)));
            actionParams.setMigrationBatch(
                    new MigrationBatchParams(MigrationBatchType.MGR, components.loggedInUser().getUserName()));
        }
    }

    @VisibleForTesting
    protected void setActionParams(ActionParams actionParams) {
        // Test hook that replaces the params built in the constructor.
        this.actionParams = actionParams;
    }

    @VisibleForTesting
    protected void setCreateMgrMigrationBatchOperationFactory(ICreateMgrMigrationBatchOperationFactory createMgrMigrationBatchOperationFactory) {
        this.createMgrMigrationBatchOperationFactory = createMgrMigrationBatchOperationFactory;
    }

    @Override
    public String getUiPanelId() {
        return "mpScheduleMgrMigration";
    }

    public int getDomainsCount() {
        return domains.size();
    }

    public ActionParams getActionParams() {
        return actionParams;
    }

    public MigrationBatchBulkOperationResult getActionResult() {
        return actionResult;
    }

    @Override
    public DomainStateListener getDomainStateListener() {
        return BaseDomainStateListener.INSTANCE;
    }

    public void dataCenterSelected() {
        LOG.entering(Level.INFO, "dataCenterSelected", actionParams.getTargetDataCenterId());
        // Only an existing-batch choice is reset. If the batch params are already new, nothing
        // changes, so repeated calls have no further effect.
        if (!actionParams.getMigrationBatch().isNew()) {
            actionParams.getMigrationBatch().selectNewBatch();
        }
    }

    @Override
    public void performAction() throws KnownException {
        LOG.entering(Level.INFO, "performAction", actionParams);

        // Created here rather than in the constructor, so it uses the target data center id as it
        // stands when the action runs. Unlike the LM handler, no trimming or host lookup happens
        // before the params go to the converter.
        CreateMgrMigrationBatchOperation createMgrMigrationBatchOperation
                = createMgrMigrationBatchOperationFactory.create(actionParams.getTargetDataCenterId());
        // If the factory or the performer throws, actionResult keeps its previous value.
        actionResult = performer.performAction(domains, new MgrDomainMigrationConverter(actionParams),
                actionParams.getMigrationBatch(),
                createMgrMigrationBatchOperation, addDomainsToMgrMigrationBatchOperation);
    }

    /**
     * Bean edited through the UI panel. Unlike the LM params, maxSwitchoverTimeMin is a long, and
     * there are no string fields to trim.
     */
    @AutoCoverage
    public static class ActionParams {

        private boolean graceful;
        @Min(value = 0, message = "{0} {validator.min}")
        private long announcementTimeSec;
        @MaxSwitchoverTime
        private long maxSwitchoverTimeMin;
        @Min(value = 0, message = "{0} {validator.min}")
        private long failoverTimeoutSec;
        /**
         * Boxed, so it can be null; the constructor fills it with this data center's id.
         */
        private Long targetDataCenterId;

        private MigrationBatchParams migrationBatch;

        public boolean isGraceful() {
            return graceful;
        }

        public long getAnnouncementTimeSec() {
            return announcementTimeSec;
        }

        public long getMaxSwitchoverTimeMin() {
            return maxSwitchoverTimeMin;
        }

        public long getFailoverTimeoutSec() {
            return failoverTimeoutSec;
        }

        public Long getTargetDataCenterId() {
            return targetDataCenterId;
        }

        public MigrationBatchParams getMigrationBatch() {
            return migrationBatch;
        }

        public void setGraceful(boolean graceful) {
            this.graceful = graceful;
        }

        public void setAnnouncementTimeSec(long announcementTimeSec) {
            this.announcementTimeSec = announcementTimeSec;
        }

        public void setMaxSwitchoverTimeMin(long maxSwitchoverTimeMin) {
            this.maxSwitchoverTimeMin = maxSwitchoverTimeMin;
        }

        public void setFailoverTimeoutSec(long failoverTimeoutSec) {
            this.failoverTimeoutSec = failoverTimeoutSec;
        }

        public void setTargetDataCenterId(Long targetDataCenterId) {
            this.targetDataCenterId = targetDataCenterId;
        }

        public void setMigrationBatch(MigrationBatchParams migrationBatch) {
            this.migrationBatch = migrationBatch;
        }

        @Override
        public String toString() {
            // Lists each field in declaration order, ending with the batch params.
            return "MgrScheduleActionHandler.ActionParams(graceful=" + this.isGraceful() + ", announcementTimeSec=" + this.getAnnouncementTimeSec() + ", maxSwitchoverTimeMin=" + this.getMaxSwitchoverTimeMin() + ", failoverTimeoutSec=" + this.getFailoverTimeoutSec() + ", targetDataCenterId=" + this.getTargetDataCenterId() + ", migrationBatch=" + this.getMigrationBatch() + ")";
        }
    }
}
