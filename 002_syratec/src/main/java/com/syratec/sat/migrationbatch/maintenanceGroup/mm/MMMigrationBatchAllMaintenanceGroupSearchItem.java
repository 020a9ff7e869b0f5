package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDynamicInfoItem;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Search result row for a maintenance group of any state. It adds a readable state label to the
 * common fields held by commonItem.
 */
@ToString
@NoArgsConstructor
@AutoCoverage
public class MMMigrationBatchAllMaintenanceGroupSearchItem
        implements IMMMigrationBatchMaintenanceGroupCommonSearchItem,
        IMMMigrationBatchMaintenanceGroupSearchItem {

    /**
     * This holds all shared row data. It starts empty after the no-args constructor, so the
     * delegating accessors can fill it.
     */
    private MMMigrationBatchMaintenanceGroupCommonSearchItem commonItem =
            new MMMigrationBatchMaintenanceGroupCommonSearchItem();

    @Getter
    private String migrationBatchMaintenanceGroupState;

    /**
     * Copies the common fields from the database row and resolves its raw state into the label
     * shown to users.
     */
    public MMMigrationBatchAllMaintenanceGroupSearchItem(MigrationBatchMaintenanceGroupLocal dbItem) {
        this.commonItem = new MMMigrationBatchMaintenanceGroupCommonSearchItem(dbItem);
        // An unknown state code does not fail. It turns into text such as "Invalid: 7", so rows
        // with bad data still list and show the raw value.
        this.migrationBatchMaintenanceGroupState =
                MigrationBatchUnitState
                        .getByState(dbItem.getMigrationBatchMaintenanceGroupState())
                        .map(MigrationBatchUnitState::getUiName)
                        .orElse("Invalid: " + dbItem.getMigrationBatchMaintenanceGroupState())
        ;
    }

    /**
     * Fills dynamic information of the source and target hosts.
     *
     * @param dynamicInfoProvider provider of the dynamic info
     */
    @Override
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        // Host details are filled in after construction from a separate provider. Until this runs,
        // the source and target host values reflect only what the database row gave.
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
        // A primitive long, so a missing commit time cannot show as null here.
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
