/*
 * One read-only log entry for a page: all values but the id are final and set by the constructor,
 * and the time is held as epoch milliseconds and handed out as a Date when the page needs one.
 */
package com.syratec.sat.migrationbatch.log;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;
import java.util.Date;

/**
 * An entry of a migration batch's log.
 */
@AutoCoverage
public class MigrationBatchLogSearchItem implements LongIdObject, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The only non-final field, since LongIdObject requires setId.
     */
    private Long id;
    private final Long domainId;
    private final Long maintenanceGroupId;
    /**
     * Epoch milliseconds, matching the criteria's timestamp bounds.
     */
    private final long timestamp;
    private final String level;
    private final String message;

    public MigrationBatchLogSearchItem(long id, Long domainId, Long maintenanceGroupId, long timestamp, String level, String message) {
        this.id = id;
        this.domainId = domainId;
        this.maintenanceGroupId = maintenanceGroupId;
        this.timestamp = timestamp;
        this.level = level;
        this.message = message;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getDomainId() {
        return domainId;
    }

    public Long getMaintenanceGroupId() {
        return maintenanceGroupId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Builds a new Date on each call, so a caller that changes it leaves the entry's timestamp as
     * it was.
     */
    public Date getCreatedAt() {
        return new Date(timestamp);
    }

    public String getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MigrationBatchLogSearchItem(id=" + id + ", domainId=" + domainId + ", maintenanceGroupId=" + maintenanceGroupId
                + ", timestamp=" + timestamp + ", level=" + level + ", message=" + message + ")";
    }
}
