/*
 * Read-only local view of one domain's entry in a migration batch: its source and target farms,
 * hosts and providers, its state, and the times and reasons kept for its commit, force, skip or
 * failure.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the migration batch domain entity.
 */
public interface MigrationBatchDomainLocal extends EJBLocalObject {

    FarmLocal getBdcTargetFreedomFarm();

    /**
     * The commit time is a primitive long, while the forced time and the duration are Long objects
     * that can hold null.
     */
    long getCommittedAt();

    DomainLocal getDomain();

    Integer getFailedReason();

    String getFailedReasonMessage();

    Long getForcedAt();

    Long getId();

    Integer getMigrationBatchDomainState();

    Long getMigrationDuration();

    FarmLocal getPdcTargetFreedomFarm();

    Integer getSkippedReason();

    String getSkippedReasonMessage();

    FarmLocal getSourceFreedomFarm();

    HostLocal getSourceHost();

    ProviderLocal getSourceProvider();

    FarmLocal getTargetFreedomFarm();

    HostLocal getTargetHost();

    HostLocal getTargetHostInInactiveDC();

    ProviderLocal getTargetProvider();
}
