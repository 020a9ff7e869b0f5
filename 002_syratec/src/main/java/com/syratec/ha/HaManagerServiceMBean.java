package com.syratec.ha;

import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.migration.DomainMigrationRejectCause;
import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.util.Pair;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The management service of the high availability manager: moves domains between hosts and
 * collects what the hosts know of their domains.
 */
public interface HaManagerServiceMBean {

    /**
     * Asks the hosts for the resource use of domains.
     *
     * @param domains pairs of host name and domain id
     */
    void requestDomainResourceInfo(Set<Pair<String, Long>> domains);

    /**
     * Starts moving domains to another host of the same data center.
     *
     * @param backupDomainHostId the new backup host, or null to keep none
     * @return the domains that were not started, with the reason; the others were started
     */
    Map<Long, DomainMigrationRejectCause> startLocalDomainMigration(Set<Long> domainIds, long targetDomainHostId,
                                                                    Long backupDomainHostId, int nasMigrationTimeoutMins,
                                                                    int announcementTimeSec, int maxSwitchoverTimeMins);

    /**
     * Creates a migration batch of the units (their migrations: domains or maintenance groups,
     * as the type takes them) and schedules them.
     *
     * @param targetDataCenterId the data center the units move to; only for geo redundancy batches
     * @return the new batch's id and the units that could not be added, with the reason
     */
    MigrationBatchOperationResult createMigrationBatch(MigrationBatchType type, String name, MigrationBatchPriority priority,
                                                       String createdBy, Long targetDataCenterId,
                                                       List<? extends Serializable> units);

    /**
     * Adds units (their migrations) to an existing migration batch.
     *
     * @return the batch's id and the units that could not be added, with the reason
     */
    MigrationBatchOperationResult addToMigrationBatch(long migrationBatchId, List<? extends Serializable> units);

    /** Pauses a migration batch (no new unit starts) or resumes it. */
    void setMigrationBatchPaused(long migrationBatchId, boolean paused);

    /** Cancels the running migrations of units of a batch. */
    void cancelUnitMigration(long migrationBatchId, Set<Long> unitIds);

    /** Marks the running migrations of units of a batch as completed without waiting for them. */
    void forceCompleteUnitMigration(long migrationBatchId, Set<Long> unitIds);
}
