package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.sat.AutoCoverage;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Search criteria for completed maintenance groups. It adds forced-time bounds to the common
 * filters held in commonCriteria.
 */
@ToString
@AutoCoverage
public class MMMigrationBatchCompletedMaintenanceGroupSearchCriteria implements
        IMMMigrationBatchMaintenanceGroupCommonSearchCriteria {
    /**
     * All common filters are read and written through this object. If it is null, each delegating
     * accessor throws NullPointerException.
     */
    @Getter
    @Setter
    private MMMigrationBatchMaintenanceGroupCommonSearchCriteria commonCriteria =
            new MMMigrationBatchMaintenanceGroupCommonSearchCriteria();

    /**
     * Unlike the commit bounds, which are Date values kept in commonCriteria, the forced bounds
     * are plain Long fields stored right here. Null leaves the bound unset.
     */
    @Getter
    @Setter
    private Long forcedAtFrom;

    /**
     * The upper forced-time bound, also a nullable Long, kept apart from the common criteria.
     */
    @Getter
    @Setter
    private Long forcedAtTo;

    /**
     * @return Id of the migration batch to which belongs target maintenance groups
     */
    @Override
    public long getMigrationBatchId() {
        // A primitive long, so the batch id cannot be left unset as null.
        return getCommonCriteria().getMigrationBatchId();
    }

    /**
     * @return Id of the maintenance group to which is maintenance belongs to
     */
    @Override
    public Long getMaintenanceGroupId() {
        return getCommonCriteria().getMaintenanceGroupId();
    }

    /**
     * @return Name of the maintenance group where name contains the value
     */
    @Override
    public String getMaintenanceGroupName() {
        return getCommonCriteria().getMaintenanceGroupName();
    }

    /**
     * @return Id of the source provider
     */
    @Override
    public Long getSourceProviderId() {
        return getCommonCriteria().getSourceProviderId();
    }

    /**
     * @return Id of the target provider
     */
    @Override
    public Long getTargetProviderId() {
        return getCommonCriteria().getTargetProviderId();
    }

    /**
     * @return Id of the target freedom farm
     */
    @Override
    public Long getTargetFreedomFarmId() {
        return getCommonCriteria().getTargetFreedomFarmId();
    }

    /**
     * @return Name of the source host where name contains value
     */
    @Override
    public String getSourceHostName() {
        return getCommonCriteria().getSourceHostName();
    }

    /**
     * @return Name of the target host where name contains the value
     */
    @Override
    public String getTargetHostName() {
        return getCommonCriteria().getTargetHostName();
    }

    /**
     * @return commit date is equal or after the value
     */
    @Override
    public Date getCommittedAtFrom() {
        // The bounds are inclusive: a commit exactly at this date is included.
        return getCommonCriteria().getCommittedAtFrom();
    }

    /**
     * @return commit date is equal or before the value
     */
    @Override
    public Date getCommittedAtTo() {
        return getCommonCriteria().getCommittedAtTo();
    }

    /**
     * @param migrationBatchId Id of the migration batch to which belongs target maintenance groups
     */
    @Override
    public void setMigrationBatchId(long migrationBatchId) {
        // The only setter marked @Override. It writes to the shared criteria, as all setters here
        // do.
        getCommonCriteria().setMigrationBatchId(migrationBatchId);
    }

    /**
     * @param maintenanceGroupId Id of the maintenance group to which is maintenance belongs to
     */
    public void setMaintenanceGroupId(Long maintenanceGroupId) {
        getCommonCriteria().setMaintenanceGroupId(maintenanceGroupId);
    }

    /**
     * @param maintenanceGroupName Name of the maintenance group where name contains the value
     */
    public void setMaintenanceGroupName(String maintenanceGroupName) {
        getCommonCriteria().setMaintenanceGroupName(maintenanceGroupName);
    }

    /**
     * @param sourceProviderId Id of the source provider
     */
    public void setSourceProviderId(Long sourceProviderId) {
        getCommonCriteria().setSourceProviderId(sourceProviderId);
    }

    /**
     * @param targetProviderId Id of the target provider
     */
    public void setTargetProviderId(Long targetProviderId) {
        getCommonCriteria().setTargetProviderId(targetProviderId);
    }

    /**
     * @param targetFreedomFarmId Id of the target freedom farm
     */
    public void setTargetFreedomFarmId(Long targetFreedomFarmId) {
        getCommonCriteria().setTargetFreedomFarmId(targetFreedomFarmId);
    }

    /**
     * @param sourceHostName Name of the source host where name contains value
     */
    public void setSourceHostName(String sourceHostName) {
        getCommonCriteria().setSourceHostName(sourceHostName);
    }

    /**
     * @param targetHostName Name of the target host where name contains the value
     */
    public void setTargetHostName(String targetHostName) {
        getCommonCriteria().setTargetHostName(targetHostName);
    }

    /**
     * @param committedAtFrom commit date is equal or after the value
     */
    public void setCommittedAtFrom(Date committedAtFrom) {
        getCommonCriteria().setCommittedAtFrom(committedAtFrom);
    }

    /**
     * @param committedAtTo commit date is equal or before the value
     */
    public void setCommittedAtTo(Date committedAtTo) {
        getCommonCriteria().setCommittedAtTo(committedAtTo);
    }
}
