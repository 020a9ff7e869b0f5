/*
 * Schedules a migration batch of type LM for a list of selected domains. The constructor runs
 * inside a joinable transaction: it turns the domains into id/name pairs and prefills ActionParams
 * from the stored migration config and the logged-in user. The UI then edits ActionParams.
 * performAction trims its strings, resolves the target host names to ids and rejects any host
 * without the CORE role. It then hands the domains, a converter built from the params and the two
 * batch operations to MigrationBatchActionPerformer. The outcome is kept in actionResult, which
 * stays null until a performAction call completes without throwing.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.HostRole;
import com.syratec.inf.NamedIdObjectFactory;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.MaxSwitchoverTime;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.domain.ActionHandler;
import com.syratec.sat.domain.BaseDomainStateListener;
import com.syratec.sat.domain.DomainSearchItem;
import com.syratec.sat.domain.DomainStateListener;
import com.syratec.sat.migrationbatch.AddDomainsToLmMigrationBatchOperation;
import com.syratec.sat.migrationbatch.CreateLmMigrationBatchOperation;
import com.syratec.sat.migrationbatch.MigrationBatchActionPerformer;
import com.syratec.sat.migrationbatch.MigrationBatchBulkOperationResult;
import com.syratec.sat.migrationbatch.MigrationBatchParams;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDHandler;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDItem;
import com.syratec.sat.seam.Components;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;

import org.apache.log4j.Level;
import org.hibernate.validator.Min;

public class LmScheduleActionHandler implements ActionHandler {

    private static final Logger LOG = new Logger(LmScheduleActionHandler.class);
    /**
     * Format for the KnownException thrown by findCoreHostId; the first placeholder takes the host
     * name and the second the host id.
     */
    private static final String MSG_NOT_CORE_HOST = "Host \"%s\" (id=%s) is not a Core Host";

    private final Components components;
    private final MigrationBatchActionPerformer performer;
    /**
     * Both operation instances are created once per handler and passed to the performer on every
     * performAction call, so repeated calls reuse the same objects.
     */
    private AddDomainsToLmMigrationBatchOperation addDomainsToLmMigrationBatchOperation
            = new AddDomainsToLmMigrationBatchOperation();
    private CreateLmMigrationBatchOperation createLmMigrationBatchOperation = new CreateLmMigrationBatchOperation();

    /**
     * Set once in the constructor; each selected domain is held as a NamedIdObject carrying only
     * its id and name, and the list size is what getDomainsCount reports.
     */
    private List<NamedIdObject<Long>> domains;
    private ActionParams actionParams;
    /**
     * Null until performAction returns normally; each later successful call replaces it.
     */
    private MigrationBatchBulkOperationResult actionResult;

    public LmScheduleActionHandler(List<DomainSearchItem> domains) {
        // Production wiring: fresh components, a migration config handler built with a null
        // argument, and a new performer.
        this(domains, new Components(), new MigrationConfigCRUDHandler(null), new MigrationBatchActionPerformer());
    }

    @VisibleForTesting
    LmScheduleActionHandler(List<DomainSearchItem> domains, Components components,
                            MigrationConfigCRUDHandler migrationConfigCRUDHandler,
                            MigrationBatchActionPerformer performer) {
        this.components = components;
        this.performer = performer;
        // The try-with-resources closes the transaction even when the config read or the user
        // lookup throws, in which case the constructor fails and no handler exists.
        try (Transaction ignored = components.transactionManager().beginJoinableTransaction()) {
            this.domains = NamedIdObjectFactory.create(domains, IdObject::getId, NamedObject::getName);
            // The config supplies the default timeouts copied below; the user can change them in
            // ActionParams before performAction runs.
            MigrationConfigCRUDItem migrationConfig = migrationConfigCRUDHandler.read(null);
            actionParams = new ActionParams();
            // A new LM-type batch tagged with the current user's name; host names and farm ids are
            // left unset here and come from the UI.
            actionParams.setMigrationBatch(
                    new MigrationBatchParams(MigrationBatchType.LM, components.loggedInUser().getUserName()));
            actionParams.setMaxSwitchoverTimeMin(migrationConfig.getMaxSwitchoverTimeMin());
            actionParams.setNasMigrationTimeoutMin(migrationConfig.getNasMigrationTimeoutMin());
            actionParams.setAnnouncementTimeSec(migrationConfig.getAnnouncementTimeSec());
        }
    }

    /**
     * should be used only for test purposes
     */
    @VisibleForTesting
    protected List<NamedIdObject<Long>> getDomains() {
        return domains;
    }

    @Override
    public String getUiPanelId() {
        return "mpScheduleLmMigration";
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

    @Override
    public void performAction() throws KnownException {
        LOG.entering(Level.INFO, "performAction", actionParams);
        // Trims the string fields first, so the host lookups below use the trimmed names.
        actionParams.trimStringFields();

        // The lookups run in their own joinable transaction, which is closed before the performer
        // is called. If the PDC host fails the CORE check, the exception skips the BDC lookup and
        // the performer, and actionResult keeps its previous value.
        try (Transaction __ = components.transactionManager().beginJoinableTransaction()) {
            // Example: a PDC name set and a BDC name of null give a PDC id and a null BDC id,
            // since findCoreHostId maps a null name to a null id.
            actionParams.setTargetPdcHostId(findCoreHostId(actionParams.getTargetPdcHostName()));
            actionParams.setTargetBdcHostId(findCoreHostId(actionParams.getTargetBdcHostName()));
        }

        // The converter is built after both ids are stored, so the params it holds already carry
        // the resolved host ids.
        actionResult = performer.performAction(
                domains, new NamedIdObjectToLmDomainMigrationConverter(actionParams),
                actionParams.getMigrationBatch(), createLmMigrationBatchOperation,
                addDomainsToLmMigrationBatchOperation);
    }

    /**
     * Returns null for a null name, which lets the BDC name (its length rule allows 0) be left
     * out. Otherwise it looks the host up by name and returns its id only if the host's role set
     * contains CORE.
     */
    private Long findCoreHostId(String hostName) throws KnownException {
        if (hostName == null) {
            return null;
        }
        HostLocal host = components.finders().findHostByName(hostName);
        // A host with CORE among other roles passes; a host without CORE is rejected, and its name
        // and id appear in the message.
        if (!host.getRoleEnums().contains(HostRole.CORE)) {
            throw KnownException.createFmt(MSG_NOT_CORE_HOST, host.getName(), host.getId());
        }
        return host.getId();
    }

    /**
     * Mutable bean edited through the UI panel. The annotations state the accepted values: the
     * announcement and NAS timeouts must be at least 0, the PDC host name must have a length of at
     * least 1, and the BDC host name may be empty.
     */
    @AutoCoverage
    public static class ActionParams {

        @Min(value = 0, message = "{0} {validator.min}")
        private long announcementTimeSec;
        @MaxSwitchoverTime
        private int maxSwitchoverTimeMin;
        @Min(value = 0, message = "{0} {validator.min}")
        private int nasMigrationTimeoutMin;
        @LengthTrim(min = 1, message = "{0} {validator.length}")
        private String targetPdcHostName;
        @LengthTrim(min = 0, message = "{0} {validator.length}")
        private String targetBdcHostName;

        /**
         * Derived in performAction from the host names; any value set from outside is overwritten
         * there on each call.
         */
        private Long targetPdcHostId;
        private Long targetBdcHostId;

        /**
         * This handler never sets these four ids. They stay null unless a caller uses the setters,
         * and they reach the converter inside the params.
         */
        private Long targetPdcFreedomFarmId;
        private Long targetBdcFreedomFarmId;
        private Long targetPdcNvoipFarmId;
        private Long targetBdcNvoipFarmId;

        private MigrationBatchParams migrationBatch;

        /**
         * Package-private; performAction calls it before resolving host names.
         */
        void trimStringFields() {
            StringFieldsTrimmer.trim(this);
        }

        public long getAnnouncementTimeSec() {
            return announcementTimeSec;
        }

        public int getMaxSwitchoverTimeMin() {
            return maxSwitchoverTimeMin;
        }

        public int getNasMigrationTimeoutMin() {
            return nasMigrationTimeoutMin;
        }

        public String getTargetPdcHostName() {
            return targetPdcHostName;
        }

        public String getTargetBdcHostName() {
            return targetBdcHostName;
        }

        public Long getTargetPdcHostId() {
            return targetPdcHostId;
        }

        public Long getTargetBdcHostId() {
            return targetBdcHostId;
        }

        public Long getTargetPdcFreedomFarmId() {
            return targetPdcFreedomFarmId;
        }

        public Long getTargetBdcFreedomFarmId() {
            return targetBdcFreedomFarmId;
        }

        public Long getTargetPdcNvoipFarmId() {
            return targetPdcNvoipFarmId;
        }

        public Long getTargetBdcNvoipFarmId() {
            return targetBdcNvoipFarmId;
        }

        public MigrationBatchParams getMigrationBatch() {
            return migrationBatch;
        }

        public void setAnnouncementTimeSec(long announcementTimeSec) {
            this.announcementTimeSec = announcementTimeSec;
        }

        public void setMaxSwitchoverTimeMin(int maxSwitchoverTimeMin) {
            this.maxSwitchoverTimeMin = maxSwitchoverTimeMin;
        }

        public void setNasMigrationTimeoutMin(int nasMigrationTimeoutMin) {
            this.nasMigrationTimeoutMin = nasMigrationTimeoutMin;
        }

        public void setTargetPdcHostName(String targetPdcHostName) {
            this.targetPdcHostName = targetPdcHostName;
        }

        public void setTargetBdcHostName(String targetBdcHostName) {
            this.targetBdcHostName = targetBdcHostName;
        }

        public void setTargetPdcHostId(Long targetPdcHostId) {
            this.targetPdcHostId = targetPdcHostId;
        }

        public void setTargetBdcHostId(Long targetBdcHostId) {
            this.targetBdcHostId = targetBdcHostId;
        }

        public void setTargetPdcFreedomFarmId(Long targetPdcFreedomFarmId) {
            this.targetPdcFreedomFarmId = targetPdcFreedomFarmId;
        }

        public void setTargetBdcFreedomFarmId(Long targetBdcFreedomFarmId) {
            this.targetBdcFreedomFarmId = targetBdcFreedomFarmId;
        }

        public void setTargetPdcNvoipFarmId(Long targetPdcNvoipFarmId) {
            this.targetPdcNvoipFarmId = targetPdcNvoipFarmId;
        }

        public void setTargetBdcNvoipFarmId(Long targetBdcNvoipFarmId) {
            this.targetBdcNvoipFarmId = targetBdcNvoipFarmId;
        }

        public void setMigrationBatch(MigrationBatchParams migrationBatch) {
            this.migrationBatch = migrationBatch;
        }

        @Override
        public String toString() {
            // Lists every field in declaration order, including the resolved host ids and the
            // batch params.
            return "LmScheduleActionHandler.ActionParams(announcementTimeSec=" + this.getAnnouncementTimeSec() + ", maxSwitchoverTimeMin=" + this.getMaxSwitchoverTimeMin() + ", nasMigrationTimeoutMin=" + this.getNasMigrationTimeoutMin() + ", targetPdcHostName=" + this.getTargetPdcHostName() + ", targetBdcHostName=" + this.getTargetBdcHostName() + ", targetPdcHostId=" + this.getTargetPdcHostId() + ", targetBdcHostId=" + this.getTargetBdcHostId() + ", targetPdcFreedomFarmId=" + this.getTargetPdcFreedomFarmId() + ", targetBdcFreedomFarmId=" + this.getTargetBdcFreedomFarmId() + ", targetPdcNvoipFarmId=" + this.getTargetPdcNvoipFarmId() + ", targetBdcNvoipFarmId=" + this.getTargetBdcNvoipFarmId() + ", migrationBatch=" + this.getMigrationBatch() + ")";
        }
    }
}
