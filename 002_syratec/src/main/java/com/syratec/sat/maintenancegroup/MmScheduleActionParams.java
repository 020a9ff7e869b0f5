/*
 * Holds the parameters for scheduling a maintenance action: an announcement time, a maximum
 * switchover time and the migration batch parameters. The fields carry validation annotations that
 * are checked wherever the bean is validated.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.MaxSwitchoverTime;
import com.syratec.sat.migrationbatch.MigrationBatchParams;

import org.hibernate.validator.Min;

@AutoCoverage
public class MmScheduleActionParams {
    /**
     * A negative value fails validation; zero is accepted. As an int, the field defaults to 0 when
     * it is never set.
     */
    @Min(value = 0, message = "{0} {validator.min}")
    private int announcementTimeSec;
    /**
     * Checked by the project's own MaxSwitchoverTime constraint rather than by a standard range
     * annotation.
     */
    @MaxSwitchoverTime
    private int maxSwitchoverTimeMin;
    /**
     * No constraint is declared here, so the field may be null.
     */
    private MigrationBatchParams migrationBatch;

    public int getAnnouncementTimeSec() {
        return announcementTimeSec;
    }

    public int getMaxSwitchoverTimeMin() {
        return maxSwitchoverTimeMin;
    }

    public MigrationBatchParams getMigrationBatch() {
        return migrationBatch;
    }

    public void setAnnouncementTimeSec(int announcementTimeSec) {
        this.announcementTimeSec = announcementTimeSec;
    }

    public void setMaxSwitchoverTimeMin(int maxSwitchoverTimeMin) {
        this.maxSwitchoverTimeMin = maxSwitchoverTimeMin;
    }

    public void setMigrationBatch(MigrationBatchParams migrationBatch) {
        this.migrationBatch = migrationBatch;
    }

    @Override
    public String toString() {
        return "MmScheduleActionParams(announcementTimeSec=" + this.getAnnouncementTimeSec() + ", maxSwitchoverTimeMin=" + this.getMaxSwitchoverTimeMin() + ", migrationBatch=" + this.getMigrationBatch() + ")";
    }
}
