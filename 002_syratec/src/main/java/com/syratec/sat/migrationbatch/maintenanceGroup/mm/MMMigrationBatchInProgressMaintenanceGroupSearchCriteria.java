/*
 * Holds the filters for searching a migration batch's in-progress maintenance groups, built the
 * same way as the failed-group criteria. The shared fields live in a nested common criteria
 * object, and each shared getter and setter forwards to it. The only field of its own is a domain
 * migration state, whose Lombok accessors keep the field's spelling: getMigratoinState and
 * setMigratoinState. The class implements the common criteria interface, so the common query
 * builder can read its shared filters directly.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.DomainMigrationState;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

@Setter(AccessLevel.PUBLIC)
@Getter(AccessLevel.PUBLIC)
@ToString
@AutoCoverage
public class MMMigrationBatchInProgressMaintenanceGroupSearchCriteria implements IMMMigrationBatchMaintenanceGroupCommonSearchCriteria {
    /**
     * Built eagerly so forwarding calls start on a real object; setting it to null through the
     * generated setter would make them throw.
     */
    private MMMigrationBatchMaintenanceGroupCommonSearchCriteria commonCriteria = new MMMigrationBatchMaintenanceGroupCommonSearchCriteria();
    /**
     * Not read by the common query builder, which sees only the interface's shared getters.
     */
    private DomainMigrationState migratoinState;

    /**
     * A primitive long, so 0 comes back when no batch id has been set; the query builder always
     * adds an equality on it.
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

    /**
     * Sets the lower bound that the query builder pairs with committedAtTo in its between
     * condition on committedAt.
     */
    public void setCommittedAtFrom(Date committedAtFrom) {
        getCommonCriteria().setCommittedAtFrom(committedAtFrom);
    }

    public void setCommittedAtTo(Date committedAtTo) {
        getCommonCriteria().setCommittedAtTo(committedAtTo);
    }
}
