package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.sat.AutoCoverage;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

/**
 * Search criteria for skipped maintenance groups. The shared filters live in commonCriteria and
 * are reached through the delegating accessors below; only skippedReason is held here.
 */
@Getter
@ToString
@Setter
@AutoCoverage
public class MMMigrationBatchSkippedMaintenanceGroupSearchCriteria implements IMMMigrationBatchMaintenanceGroupCommonSearchCriteria {
    /**
     * Created eagerly so the delegating getters and setters work on a new instance. Replacing it
     * through the generated setter swaps every shared filter at once.
     */
    private MMMigrationBatchMaintenanceGroupCommonSearchCriteria commonCriteria = new MMMigrationBatchMaintenanceGroupCommonSearchCriteria();
    private MigrationBatchDomainSkippedReason skippedReason;

    /**
     * Each interface getter reads from commonCriteria, so a value set here or directly on
     * commonCriteria is seen by both.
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

    /**
     * Writes go to commonCriteria, the same place the getters read from, so a set value is read
     * back at once.
     */
    @Override
    public void setMigrationBatchId(final long migrationBatchId) {
        getCommonCriteria().setMigrationBatchId(migrationBatchId);
    }

    /**
     * The remaining setters follow the same rule: they write only to commonCriteria, and nothing
     * is copied into this class.
     */
    public void setMaintenanceGroupId(final Long maintenanceGroupId) {
        getCommonCriteria().setMaintenanceGroupId(maintenanceGroupId);
    }

    public void setMaintenanceGroupName(final String maintenanceGroupName) {
        getCommonCriteria().setMaintenanceGroupName(maintenanceGroupName);
    }

    public void setSourceProviderId(final Long sourceProviderId) {
        getCommonCriteria().setSourceProviderId(sourceProviderId);
    }

    public void setTargetProviderId(final Long targetProviderId) {
        getCommonCriteria().setTargetProviderId(targetProviderId);
    }

    public void setTargetFreedomFarmId(final Long targetFreedomFarmId) {
        getCommonCriteria().setTargetFreedomFarmId(targetFreedomFarmId);
    }

    public void setSourceHostName(final String sourceHostName) {
        getCommonCriteria().setSourceHostName(sourceHostName);
    }

    public void setTargetHostName(final String targetHostName) {
        getCommonCriteria().setTargetHostName(targetHostName);
    }

    public void setCommittedAtFrom(final Date committedAtFrom) {
        getCommonCriteria().setCommittedAtFrom(committedAtFrom);
    }

    public void setCommittedAtTo(final Date committedAtTo) {
        getCommonCriteria().setCommittedAtTo(committedAtTo);
    }
}
