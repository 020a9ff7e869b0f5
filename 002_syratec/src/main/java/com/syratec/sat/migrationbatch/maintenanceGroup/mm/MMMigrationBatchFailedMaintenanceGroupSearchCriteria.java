/*
 * Holds the filters for searching a migration batch's failed maintenance groups. The fields shared
 * with other maintenance-group searches live in a nested common criteria object, and only the
 * failed reason sits on this class. Each shared getter and setter forwards to that nested object,
 * so callers and the common query builder see one flat set of properties. Lombok adds accessors
 * only for commonCriteria and failedReason, because the shared properties have no fields here.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.sat.AutoCoverage;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

@Setter(AccessLevel.PUBLIC)
@Getter(AccessLevel.PUBLIC)
@ToString
@AutoCoverage
public class MMMigrationBatchFailedMaintenanceGroupSearchCriteria implements IMMMigrationBatchMaintenanceGroupCommonSearchCriteria {
    /**
     * Created when the object is built so the forwarding accessors work at once; replacing it with
     * null through the Lombok setter would make every forwarding call throw NullPointerException.
     */
    private MMMigrationBatchMaintenanceGroupCommonSearchCriteria commonCriteria = new MMMigrationBatchMaintenanceGroupCommonSearchCriteria();

    /**
     * Not part of the common criteria interface, so the common query builder adds no condition for
     * it.
     */
    private MigrationBatchDomainFailedReason failedReason;

    /**
     * Returns a primitive long, so an unset batch id reads as 0 rather than null.
     */
    @Override
    public long getMigrationBatchId() {
        return getCommonCriteria().getMigrationBatchId();
    }

    @Override
    public Long getMaintenanceGroupId() {
        return getCommonCriteria().getMaintenanceGroupId();
    }

    @Override
    public String getMaintenanceGroupName() {
        return getCommonCriteria().getMaintenanceGroupName();
    }

    @Override
    public Long getSourceProviderId() {
        return getCommonCriteria().getSourceProviderId();
    }

    @Override
    public Long getTargetProviderId() {
        return getCommonCriteria().getTargetProviderId();
    }

    @Override
    public Long getTargetFreedomFarmId() {
        return getCommonCriteria().getTargetFreedomFarmId();
    }

    @Override
    public String getSourceHostName() {
        return getCommonCriteria().getSourceHostName();
    }

    @Override
    public String getTargetHostName() {
        return getCommonCriteria().getTargetHostName();
    }

    /**
     * Together with committedAtTo, gives the bounds that the common query builder passes to its
     * date-time between condition on committedAt.
     */
    @Override
    public Date getCommittedAtFrom() {
        return getCommonCriteria().getCommittedAtFrom();
    }

    @Override
    public Date getCommittedAtTo() {
        return getCommonCriteria().getCommittedAtTo();
    }

    @Override
    public void setMigrationBatchId(long migrationBatchId) {
        getCommonCriteria().setMigrationBatchId(migrationBatchId);
    }

    public void setMaintenanceGroupId(Long maintenanceGroupId) {
        getCommonCriteria().setMaintenanceGroupId(maintenanceGroupId);
    }

    public void setMaintenanceGroupName(String maintenanceGroupName) {
        getCommonCriteria().setMaintenanceGroupName(maintenanceGroupName);
    }

    public void setSourceProviderId(Long sourceProviderId) {
        getCommonCriteria().setSourceProviderId(sourceProviderId);
    }

    public void setTargetProviderId(Long targetProviderId) {
        getCommonCriteria().setTargetProviderId(targetProviderId);
    }

    public void setTargetFreedomFarmId(Long targetFreedomFarmId) {
        getCommonCriteria().setTargetFreedomFarmId(targetFreedomFarmId);
    }

    public void setSourceHostName(String sourceHostName) {
        getCommonCriteria().setSourceHostName(sourceHostName);
    }

    public void setTargetHostName(String targetHostName) {
        getCommonCriteria().setTargetHostName(targetHostName);
    }

    public void setCommittedAtFrom(Date committedAtFrom) {
        getCommonCriteria().setCommittedAtFrom(committedAtFrom);
    }

    public void setCommittedAtTo(Date committedAtTo) {
        getCommonCriteria().setCommittedAtTo(committedAtTo);
    }
}
