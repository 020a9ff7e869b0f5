/*
 * Wraps one stored row for an in-progress migration-batch maintenance group as a search result
 * item. The shared columns are copied into a nested common item, and every shared getter and
 * setter forwards to it. The migration state comes only from updateDynamicInfo. That method first
 * refreshes the common item, then asks the provider's maintenance group migration status source
 * for the status of this item's maintenance group.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDynamicInfoItem;
import com.google.common.annotations.VisibleForTesting;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@NoArgsConstructor
@AutoCoverage
public class MMMigrationBatchInProgressMaintenanceGroupSearchItem
        implements IMMMigrationBatchMaintenanceGroupCommonSearchItem, IMMMigrationBatchMaintenanceGroupSearchItem {
    /**
     * Empty after the no-args constructor until setCommonItem replaces it; the delegating accessors
     * can fill it before then.
     */
    private MMMigrationBatchMaintenanceGroupCommonSearchItem commonItem =
            new MMMigrationBatchMaintenanceGroupCommonSearchItem();
    /**
     * Stays null after either constructor until updateDynamicInfo runs, and it has no setter.
     */
    @Getter
    private IDomainMigrationStatus migrationState;

    /**
     * Lets tests swap in a prepared common item; nothing else in this class replaces it after
     * construction.
     */
    @VisibleForTesting
    void setCommonItem(MMMigrationBatchMaintenanceGroupCommonSearchItem commonItem) {
        this.commonItem = commonItem;
    }

    /**
     * Leaves migrationState unset; updateDynamicInfo must run before getMigrationState returns a
     * status.
     */
    public MMMigrationBatchInProgressMaintenanceGroupSearchItem(MigrationBatchMaintenanceGroupLocal dbItem) {
        this.commonItem = new MMMigrationBatchMaintenanceGroupCommonSearchItem(dbItem);
    }

    @Override
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        // The common refresh runs first; the status lookup below then keys on the maintenance
        // group id held by the common item.
        commonItem.updateDynamicInfo(dynamicInfoProvider);

        // Needs a maintenance group on the common item; if it is null, the getId call throws
        // NullPointerException.
        migrationState = dynamicInfoProvider.getMaintenanceGroupMigrationStatusProvider()
                .getStatus(getMaintenanceGroup().getId());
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
        return commonItem.getCommittedAt();
    }

    /**
     * Writes into whichever common item is current, so after setCommonItem these setters change
     * the injected one.
     */
    public void setId(Long id) {
        commonItem.setId(id);
    }

    public void setMaintenanceGroup(NamedLongIdValue maintenanceGroup) {
        commonItem.setMaintenanceGroup(maintenanceGroup);
    }

    public void setSourceProvider(NamedLongIdValue sourceProvider) {
        commonItem.setSourceProvider(sourceProvider);
    }

    public void setTargetProvider(NamedLongIdValue targetProvider) {
        commonItem.setTargetProvider(targetProvider);
    }

    public void setTargetFreedomFarm(NamedLongIdValue targetFreedomFarm) {
        commonItem.setTargetFreedomFarm(targetFreedomFarm);
    }

    public void setSourceHost(HostDynamicInfoItem sourceHost) {
        commonItem.setSourceHost(sourceHost);
    }

    public void setTargetHost(HostDynamicInfoItem targetHost) {
        commonItem.setTargetHost(targetHost);
    }

    public void setCommittedAt(long committedAt) {
        commonItem.setCommittedAt(committedAt);
    }
}
