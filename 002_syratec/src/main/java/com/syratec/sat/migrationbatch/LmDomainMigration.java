/*
 * Immutable value describing one domain's move in a local migration batch, filled once through the
 * constructor and read through getters. It is serializable so a list of these can be handed to the
 * HA manager's batch calls.
 */
package com.syratec.sat.migrationbatch;

import java.io.Serializable;

/**
 * The migration of one domain within a local migration batch, as the HA manager takes it: the
 * target core hosts and farms in the primary and backup data centers, and the timeouts.
 */
public class LmDomainMigration implements Serializable {

    /**
     * An explicit id, so serialization does not rely on a computed one. Both sides must share it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A primitive, so every migration names a domain.
     */
    private final long domainId;
    /**
     * The four target ids are boxed and stored as given, null included.
     */
    private final Long targetPdcHostId;
    private final Long targetBdcHostId;
    private final Long targetPdcFarmId;
    private final Long targetBdcFarmId;
    /**
     * These three limits are int here, while MgrDomainMigration holds its similar values as long.
     */
    private final int announcementTimeSec;
    private final int maxSwitchoverTimeMins;
    private final int nasMigrationTimeoutMins;

    public LmDomainMigration(long domainId, Long targetPdcHostId, Long targetBdcHostId, Long targetPdcFarmId,
                             Long targetBdcFarmId, int announcementTimeSec, int maxSwitchoverTimeMins,
                             int nasMigrationTimeoutMins) {
        this.domainId = domainId;
        this.targetPdcHostId = targetPdcHostId;
        this.targetBdcHostId = targetBdcHostId;
        this.targetPdcFarmId = targetPdcFarmId;
        this.targetBdcFarmId = targetBdcFarmId;
        this.announcementTimeSec = announcementTimeSec;
        this.maxSwitchoverTimeMins = maxSwitchoverTimeMins;
        this.nasMigrationTimeoutMins = nasMigrationTimeoutMins;
    }

    public long getDomainId() {
        return domainId;
    }

    public Long getTargetPdcHostId() {
        return targetPdcHostId;
    }

    public Long getTargetBdcHostId() {
        return targetBdcHostId;
    }

    public Long getTargetPdcFarmId() {
        return targetPdcFarmId;
    }

    public Long getTargetBdcFarmId() {
        return targetBdcFarmId;
    }

    public int getAnnouncementTimeSec() {
        return announcementTimeSec;
    }

    public int getMaxSwitchoverTimeMins() {
        return maxSwitchoverTimeMins;
    }

    public int getNasMigrationTimeoutMins() {
        return nasMigrationTimeoutMins;
    }

    @Override
    public String toString() {
        // Shows only the domain and targets, leaving out the three time limits.
        return "LmDomainMigration(domainId=" + domainId + ", targetPdcHostId=" + targetPdcHostId + ", targetBdcHostId="
                + targetBdcHostId + ", targetPdcFarmId=" + targetPdcFarmId + ", targetBdcFarmId=" + targetBdcFarmId + ")";
    }
}
