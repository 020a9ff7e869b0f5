/*
 * Read-only local view of one maintenance group's entry in a migration batch. It links the group
 * and the batch to source and target hosts and providers and a target farm, and carries its state,
 * commit and forced times, duration, and the skip or failure reasons with their messages.
 */
package com.syratec.inf.interfaces;

import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the migration batch maintenance group entity.
 */
public interface MigrationBatchMaintenanceGroupLocal extends EJBLocalObject {

    long getCommittedAt();

    Integer getFailedReason();

    String getFailedReasonMessage();

    Long getForcedAt();

    Long getId();

    MaintenanceGroupLocal getMaintenanceGroup();

    MigrationBatchLocal getMigrationBatch();

    Integer getMigrationBatchMaintenanceGroupState();

    Long getMigrationDuration();

    Integer getSkippedReason();

    String getSkippedReasonMessage();

    HostLocal getSourceHost();

    ProviderLocal getSourceProvider();

    FarmLocal getTargetFreedomFarm();

    HostLocal getTargetHost();

    ProviderLocal getTargetProvider();
}
