/*
 * A serializable bean of filters for one batch's log entries, bound to the page's fields. The date
 * bounds are kept as Date for the page and read as milliseconds through the timestamp getters.
 * toString lists every field so a log line shows the whole search.
 */
package com.syratec.sat.migrationbatch.log;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.StringFieldsTrimmer;

import java.io.Serializable;
import java.util.Date;

/**
 * The search criteria of a migration batch's log: null values do not restrict the search; the
 * three flags choose the kinds of entries (the batch's own, its domains', its groups').
 */
@AutoCoverage
public class MigrationBatchLogSearchCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long migrationBatchId;
    private Long domainId;
    private Long maintenanceGroupId;
    private String level;
    private String message;
    private Date createdAtFrom;
    private Date createdAtTo;
    /**
     * All three flags start true, so a new criteria object includes every kind of entry until the
     * page unticks one.
     */
    private boolean systemLogs = true;
    private boolean domainLogs = true;
    private boolean maintenanceGroupLogs = true;

    public void trimStringFields() {
        // Hands the whole object to StringFieldsTrimmer so that the String filters, level and
        // message, are trimmed in place.
        StringFieldsTrimmer.trim(this);
    }

    public Long getMigrationBatchId() {
        return migrationBatchId;
    }

    public void setMigrationBatchId(Long migrationBatchId) {
        this.migrationBatchId = migrationBatchId;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public Long getMaintenanceGroupId() {
        return maintenanceGroupId;
    }

    public void setMaintenanceGroupId(Long maintenanceGroupId) {
        this.maintenanceGroupId = maintenanceGroupId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getCreatedAtFrom() {
        return createdAtFrom;
    }

    public void setCreatedAtFrom(Date createdAtFrom) {
        this.createdAtFrom = createdAtFrom;
    }

    public Date getCreatedAtTo() {
        return createdAtTo;
    }

    public void setCreatedAtTo(Date createdAtTo) {
        this.createdAtTo = createdAtTo;
    }

    /** The lower bound in milliseconds, or null. */
    public Long getCreatedAtFromTimestamp() {
        // Gives the bound as epoch milliseconds, the same unit as the entries' timestamp; a null
        // date stays null and so sets no bound.
        return createdAtFrom == null ? null : createdAtFrom.getTime();
    }

    /** The upper bound in milliseconds, or null. */
    public Long getCreatedAtToTimestamp() {
        return createdAtTo == null ? null : createdAtTo.getTime();
    }

    /**
     * The boolean flags use get rather than is, so their bean property names are systemLogs,
     * domainLogs and maintenanceGroupLogs.
     */
    public boolean getSystemLogs() {
        return systemLogs;
    }

    public void setSystemLogs(boolean systemLogs) {
        this.systemLogs = systemLogs;
    }

    public boolean getDomainLogs() {
        return domainLogs;
    }

    public void setDomainLogs(boolean domainLogs) {
        this.domainLogs = domainLogs;
    }

    public boolean getMaintenanceGroupLogs() {
        return maintenanceGroupLogs;
    }

    public void setMaintenanceGroupLogs(boolean maintenanceGroupLogs) {
        this.maintenanceGroupLogs = maintenanceGroupLogs;
    }

    @Override
    public String toString() {
        // Lists every field, both bounds and all three flags, so a log line of the criteria shows
        // exactly what was searched.
        return "MigrationBatchLogSearchCriteria(migrationBatchId=" + migrationBatchId + ", domainId=" + domainId
                + ", maintenanceGroupId=" + maintenanceGroupId + ", level=" + level + ", message=" + message
                + ", createdAtFrom=" + createdAtFrom + ", createdAtTo=" + createdAtTo + ", systemLogs=" + systemLogs
                + ", domainLogs=" + domainLogs + ", maintenanceGroupLogs=" + maintenanceGroupLogs + ")";
    }
}
