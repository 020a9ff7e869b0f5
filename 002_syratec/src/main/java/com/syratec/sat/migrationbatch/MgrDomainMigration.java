/*
 * Immutable value describing one domain's move in a geo redundancy migration batch, set by the
 * constructor and read through getters. It is serializable for the HA manager's batch calls.
 * Unlike LmDomainMigration, it names no target hosts or farms.
 */
package com.syratec.sat.migrationbatch;

import java.io.Serializable;

/**
 * The migration of one domain within a geo redundancy migration batch, as the HA manager takes
 * it: whether it waits for calls to end, and the timeouts.
 */
public class MgrDomainMigration implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long domainId;
    private final boolean graceful;
    /**
     * The time limits are long and mix units: announcement and failover in seconds, switchover in
     * minutes.
     */
    private final long announcementTimeSec;
    private final long maxSwitchoverTimeMins;
    private final long failoverTimeoutSec;

    public MgrDomainMigration(long domainId, boolean graceful, long announcementTimeSec, long maxSwitchoverTimeMins,
                              long failoverTimeoutSec) {
        this.domainId = domainId;
        this.graceful = graceful;
        this.announcementTimeSec = announcementTimeSec;
        this.maxSwitchoverTimeMins = maxSwitchoverTimeMins;
        this.failoverTimeoutSec = failoverTimeoutSec;
    }

    public long getDomainId() {
        return domainId;
    }

    public boolean isGraceful() {
        return graceful;
    }

    public long getAnnouncementTimeSec() {
        return announcementTimeSec;
    }

    public long getMaxSwitchoverTimeMins() {
        return maxSwitchoverTimeMins;
    }

    public long getFailoverTimeoutSec() {
        return failoverTimeoutSec;
    }

    @Override
    public String toString() {
        // Lists only the domain id and graceful, not the time limits.
        return "MgrDomainMigration(domainId=" + domainId + ", graceful=" + graceful + ")";
    }
}
