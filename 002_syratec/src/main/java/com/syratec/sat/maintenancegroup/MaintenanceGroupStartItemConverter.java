package com.syratec.sat.maintenancegroup;

import com.syratec.ha.batchprocessing.api.MmGroupMigration;

/**
 * Turns a maintenance group chosen for a maintenance migration batch into its migration: with a
 * farm maintenance the group moves to its maintenance farm, otherwise it stays on its farm.
 */
public class MaintenanceGroupStartItemConverter {

    /**
     * Announcement time is in seconds, switchover time in minutes. A null target farm means no
     * farm move.
     */
    public MmGroupMigration convert(MaintenanceGroupStartItem item, boolean farmMaintenance, MmScheduleActionParams params) {
        return new MmGroupMigration(item.getId(), farmMaintenance ? item.getMaintenanceFarmId() : null,
                params.getAnnouncementTimeSec(), params.getMaxSwitchoverTimeMin());
    }
}
