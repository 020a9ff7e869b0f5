package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.sat.AutoCoverage;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Search criteria for maintenance groups of a migration batch in any state. Every interface
 * property is stored in the shared commonCriteria object, so this class adds no state of its own.
 */
@ToString
@AutoCoverage
public class MMMigrationBatchAllMaintenanceGroupSearchCriteria implements
        IMMMigrationBatchMaintenanceGroupCommonSearchCriteria {

    /**
     * All getters and setters below read and write through this object, so replacing it with
     * setCommonCriteria swaps every filter value at once. Setting it to null makes every
     * delegating accessor throw NullPointerException.
     */
    @Getter
    @Setter
    private MMMigrationBatchMaintenanceGroupCommonSearchCriteria commonCriteria =
            new MMMigrationBatchMaintenanceGroupCommonSearchCriteria();

    /**
     * @return Id of the migration batch to which belongs target maintenance groups
     */
    @Override
    public long getMigrationBatchId() {
        // Returns a primitive long, so an unset batch id reads as whatever the common criteria
        // holds, not as null.
        return getCommonCriteria().getMigrationBatchId();
    }

    /**
     * @return Id of the maintenance group to which is maintenance belongs to
     */
    @Override
    public Long getMaintenanceGroupId() {
        // A null value here is expected to mean the filter is not applied. The same holds for the
        // other boxed ids.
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
        // The bounds are inclusive, so a group committed exactly at this instant matches.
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
        // This setter alone carries @Override; the others are not declared by the interface as far
        // as this class shows.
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
