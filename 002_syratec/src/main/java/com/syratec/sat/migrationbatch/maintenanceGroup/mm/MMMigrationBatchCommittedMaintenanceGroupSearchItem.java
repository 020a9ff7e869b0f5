package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDynamicInfoItem;

import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Search result row for a committed maintenance group. Unlike the row for any state, it has no
 * state label, since it holds only the common fields.
 */
@ToString
@NoArgsConstructor
@AutoCoverage
public class MMMigrationBatchCommittedMaintenanceGroupSearchItem
        implements IMMMigrationBatchMaintenanceGroupCommonSearchItem,
        IMMMigrationBatchMaintenanceGroupSearchItem {

    /**
     * This starts empty after the no-args constructor, so the delegating accessors can fill it.
     */
    private MMMigrationBatchMaintenanceGroupCommonSearchItem commonItem =
            new MMMigrationBatchMaintenanceGroupCommonSearchItem();

    /**
     * Builds the row only from the common fields of the database item.
     */
    public MMMigrationBatchCommittedMaintenanceGroupSearchItem(MigrationBatchMaintenanceGroupLocal dbItem) {
        this.commonItem = new MMMigrationBatchMaintenanceGroupCommonSearchItem(dbItem);
    }

    /**
     * Fills dynamic information of the source and target hosts.
     *
     * @param dynamicInfoProvider provider of the dynamic info
     */
    @Override
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        // Source and target host info is filled in here after construction, not from the database
        // row.
        commonItem.updateDynamicInfo(dynamicInfoProvider);
    }

    @Override
    public Long getId() {
        return commonItem.getId();
    }

    @Override
    public NamedLongIdValue getMaintenanceGroup() {
        return commonItem.getMaintenanceGroup();
    }

    @Override
    public NamedLongIdValue getSourceProvider() {
        return commonItem.getSourceProvider();
    }

    @Override
    public NamedLongIdValue getTargetProvider() {
        return commonItem.getTargetProvider();
    }

    @Override
    public NamedLongIdValue getTargetFreedomFarm() {
        return commonItem.getTargetFreedomFarm();
    }

    @Override
    public HostDynamicInfoItem getSourceHost() {
        return commonItem.getSourceHost();
    }

    @Override
    public HostDynamicInfoItem getTargetHost() {
        return commonItem.getTargetHost();
    }

    @Override
    public long getCommittedAt() {
        // Returns a primitive long, so a commit time is always reported as a number.
        return commonItem.getCommittedAt();
    }

    /**
     * @param id Id of the maintenance group
     */
    public void setId(Long id) {
        commonItem.setId(id);
    }

    /**
     * @param maintenanceGroup data about the maintenance group
     */
    public void setMaintenanceGroup(NamedLongIdValue maintenanceGroup) {
        commonItem.setMaintenanceGroup(maintenanceGroup);
    }

    /**
     * @param sourceProvider Info about source provider
     */
    public void setSourceProvider(NamedLongIdValue sourceProvider) {
        commonItem.setSourceProvider(sourceProvider);
    }

    /**
     * @param targetProvider Info about target provider
     */
    public void setTargetProvider(NamedLongIdValue targetProvider) {
        commonItem.setTargetProvider(targetProvider);
    }

    /**
     * @param targetFreedomFarm Info about target freedom farm
     */
    public void setTargetFreedomFarm(NamedLongIdValue targetFreedomFarm) {
        commonItem.setTargetFreedomFarm(targetFreedomFarm);
    }

    /**
     * @param sourceHost Info about source host
     */
    public void setSourceHost(HostDynamicInfoItem sourceHost) {
        commonItem.setSourceHost(sourceHost);
    }

    /**
     * @param targetHost Info about target host
     */
    public void setTargetHost(HostDynamicInfoItem targetHost) {
        commonItem.setTargetHost(targetHost);
    }

    /**
     * @param committedAt Commit time
     */
    public void setCommittedAt(long committedAt) {
        commonItem.setCommittedAt(committedAt);
    }
}
