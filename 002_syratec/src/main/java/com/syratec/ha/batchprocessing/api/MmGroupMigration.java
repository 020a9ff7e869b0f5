package com.syratec.ha.batchprocessing.api;

import java.io.Serializable;

/**
 * A maintenance group to be moved within a maintenance migration batch: the group, the farm it
 * goes to, and the times of the move.
 */
public class MmGroupMigration implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long maintenanceGroupId;
    /**
     * Boxed, so it may be null; the constructor accepts any value.
     */
    private final Long targetFarmId;
    /**
     * Seconds here but minutes in maxSwitchoverTimeMins: 300 and 10 both mean five and ten
     * minutes. Neither is range-checked.
     */
    private final int announcementTimeSec;
    private final int maxSwitchoverTimeMins;

    public MmGroupMigration(long maintenanceGroupId, Long targetFarmId, int announcementTimeSec, int maxSwitchoverTimeMins) {
        this.maintenanceGroupId = maintenanceGroupId;
        this.targetFarmId = targetFarmId;
        this.announcementTimeSec = announcementTimeSec;
        this.maxSwitchoverTimeMins = maxSwitchoverTimeMins;
    }

    public long getMaintenanceGroupId() {
        return maintenanceGroupId;
    }

    public Long getTargetFarmId() {
        return targetFarmId;
    }

    public int getAnnouncementTimeSec() {
        return announcementTimeSec;
    }

    public int getMaxSwitchoverTimeMins() {
        return maxSwitchoverTimeMins;
    }
}
