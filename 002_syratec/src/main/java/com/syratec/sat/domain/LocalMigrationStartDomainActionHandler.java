/*
 * Starts a local migration of a chosen set of domains to a target core host, optionally with a
 * backup core host. The constructor wraps the domain list in MigrateDomains and reads the default
 * maximum switchover time from configuration; the UI panel then sets host ids and timings through
 * the setters. performAction checks both hosts inside a transaction and turns them into domain
 * host ids. It then calls the HA manager service with the domain ids and timings and hands the
 * returned rejections to MigrateDomains, which sets each domain's status. Tests replace the HA
 * service factory, server entity and Seam component factory through package-private setters.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.migration.DomainMigrationRejectCause;
import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

public class LocalMigrationStartDomainActionHandler implements ActionHandler {
    private static final Logger LOG = new Logger(LocalMigrationStartDomainActionHandler.class);

    private static final String MSG_NOT_CORE_HOST = "Host \"%s\" (id=%s) is not a Core Host";
    private static final String MSG_SAME_SERVICE_CENTER = "Primary Host and Backup Host are in the same Service Center";

    /**
     * The class name is the configuration property root, so the switchover default is read from
     * the key maxSwitchoverTimeMins under that root.
     */
    static final String PROPERTY_ROOT = LocalMigrationStartDomainActionHandler.class.getName();
    static final String TXT_MAX_SWITCHOVER_TIME_MIN = "maxSwitchoverTimeMins";

    private HaManagerServiceFactory haManagerServiceFactory = HAManager::getHaManagerService;
    private IEntity<HostLocalHome, HostLocal, Long> serverEntity = Entity.SERVER;
    private final MigrateDomains migrateDomains;

    /**
     * performAction does not check these validator annotations itself; they apply only where the
     * bean is validated, so a null targetHostId reaching performAction goes straight to find.
     */
    @NotNull(message = "{0} {validator.notNull}")
    private Long targetHostId;
    private Long backupHostId;

    /**
     * Both stay 0 until their setters are called and are passed to the HA service unchanged.
     */
    private int nasMigrationTimeoutMins;
    private int announcementTimeSec;

    @Range(min = 3, message = "{0} {validator.range}")
    private int maxSwitchoverTimeMins;

    private SeamComponentFactory componentFactory = SeamUtils::getComponent;

    public LocalMigrationStartDomainActionHandler(List<DomainSearchItem> domainItems) {
        this(domainItems, new VccConfig(PROPERTY_ROOT));
    }

    @VisibleForTesting
    LocalMigrationStartDomainActionHandler(List<DomainSearchItem> domainItems, VccConfig vccConfig) {
        migrateDomains = new MigrateDomains(domainItems);
        // The default of 3 equals the @Range minimum; a configured value below 3 is stored as it
        // is and is caught only by validation.
        maxSwitchoverTimeMins = vccConfig.getIntProperty(TXT_MAX_SWITCHOVER_TIME_MIN, 3);
    }

    @VisibleForTesting
    void setHaManagerServiceFactory(HaManagerServiceFactory haManagerServiceFactory) {
        this.haManagerServiceFactory = haManagerServiceFactory;
    }

    @VisibleForTesting
    void setServerEntity(IEntity<HostLocalHome, HostLocal, Long> serverEntity) {
        this.serverEntity = serverEntity;
    }

    @VisibleForTesting
    void setComponentFactory(SeamComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
    }

    // overrides

    @Override
    public String getUiPanelId() {
        return "mpMigrateDomain";
    }

    @Override
    public DomainStateListener getDomainStateListener() {
        return BaseDomainStateListener.INSTANCE;
    }

    /**
     * All database work happens in the try block, which closes the transaction before the HA
     * service call, so only plain domain host ids reach that call. A KnownException from any host
     * check ends the method before any migration is started.
     */
    @Override
    public void performAction() throws KnownException {
        LOG.entering(Level.INFO, "performAction: " + this);

        Long targetDomainHostId, backupDomainHostId;

        try (Transaction tr = componentFactory.create(TransactionManager.class).beginJoinableTransaction()) {
            HostLocal targetHost = serverEntity.find(targetHostId);
            // The target must have the CORE role; otherwise the message names the host and its id.
            if (!targetHost.getRoleEnums().contains(HostRole.CORE)) {
                throw KnownException.createFmt(MSG_NOT_CORE_HOST, targetHost.getName(), targetHost.getId());
            }
            targetDomainHostId = targetHost.getDomainHost().getId();


            // A null backup host means no backup: the role and service-center checks are skipped
            // and backupDomainHostId becomes null.
            HostLocal backupHost = serverEntity.find(backupHostId);
            if (backupHost != null && !backupHost.getRoleEnums().contains(HostRole.CORE)) {
                throw KnownException.createFmt(MSG_NOT_CORE_HOST, backupHost.getName(), backupHost.getId());
            }
            // Data-center ids are compared with equals on the Long values, so a target and a
            // backup whose providers both sit in data center 7 are rejected even though the hosts
            // differ.
            if (backupHost != null && targetHost.getProvider().getDataCenter().getId()
                    .equals(backupHost.getProvider().getDataCenter().getId())) {
                throw new KnownException(MSG_SAME_SERVICE_CENTER);
            }
            backupDomainHostId = backupHost == null ? null : backupHost.getDomainHost().getId();
        }

        // The returned map has an entry only for domains the HA manager rejected;
        // processMigrationResult marks every other domain as a success.
        Map<Long, DomainMigrationRejectCause> result = haManagerServiceFactory.getHaManagerService()
                .startLocalDomainMigration(migrateDomains.getIds(), targetDomainHostId, backupDomainHostId,
                        nasMigrationTimeoutMins, announcementTimeSec, maxSwitchoverTimeMins);
        migrateDomains.processMigrationResult(result);
    }

    public void setTargetHostId(Long targetHostId) {
        this.targetHostId = targetHostId;
    }

    public void setBackupHostId(Long backupHostId) {
        this.backupHostId = backupHostId;
    }

    public void setNasMigrationTimeoutMins(int nasMigrationTimeoutMins) {
        this.nasMigrationTimeoutMins = nasMigrationTimeoutMins;
    }

    public void setAnnouncementTimeSec(int announcementTimeSec) {
        this.announcementTimeSec = announcementTimeSec;
    }

    public void setMaxSwitchoverTimeMins(int maxSwitchoverTimeMins) {
        this.maxSwitchoverTimeMins = maxSwitchoverTimeMins;
    }

    public HaManagerServiceFactory getHaManagerServiceFactory() {
        return haManagerServiceFactory;
    }

    public IEntity<HostLocalHome, HostLocal, Long> getServerEntity() {
        return serverEntity;
    }

    public MigrateDomains getMigrateDomains() {
        return migrateDomains;
    }

    public Long getTargetHostId() {
        return targetHostId;
    }

    public Long getBackupHostId() {
        return backupHostId;
    }

    public int getNasMigrationTimeoutMins() {
        return nasMigrationTimeoutMins;
    }

    public int getAnnouncementTimeSec() {
        return announcementTimeSec;
    }

    public int getMaxSwitchoverTimeMins() {
        return maxSwitchoverTimeMins;
    }

    public SeamComponentFactory getComponentFactory() {
        return componentFactory;
    }

    @Override
    public String toString() {
        return "LocalMigrationStartDomainActionHandler(haManagerServiceFactory=" + this.getHaManagerServiceFactory() + ", serverEntity=" + this.getServerEntity() + ", migrateDomains=" + this.getMigrateDomains() + ", targetHostId=" + this.getTargetHostId() + ", backupHostId=" + this.getBackupHostId() + ", nasMigrationTimeoutMins=" + this.getNasMigrationTimeoutMins() + ", announcementTimeSec=" + this.getAnnouncementTimeSec() + ", maxSwitchoverTimeMins=" + this.getMaxSwitchoverTimeMins() + ", componentFactory=" + this.getComponentFactory() + ")";
    }
}
