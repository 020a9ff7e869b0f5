/*
 * Turns one stored row for a failed migration-batch maintenance group into a search result item.
 * The shared columns go into a nested common item through its constructor, and every shared getter
 * and setter forwards to that item. Only the failed reason text and its message are held here.
 * Those two are fixed at construction, while updateDynamicInfo refreshes only the shared part.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDynamicInfoItem;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@NoArgsConstructor
@AutoCoverage
public class MMMigrationBatchFailedMaintenanceGroupSearchItem
        implements IMMMigrationBatchMaintenanceGroupCommonSearchItem, IMMMigrationBatchMaintenanceGroupSearchItem {
    /**
     * Starts empty when built with the no-args constructor, so the delegating accessors can fill it.
     */
    private MMMigrationBatchMaintenanceGroupCommonSearchItem commonItem =
            new MMMigrationBatchMaintenanceGroupCommonSearchItem();
    /**
     * Has no setter, so an item made with the no-args constructor keeps this field and
     * failedReasonMessage null.
     */
    @Getter
    private String failedReason;
    @Getter
    private String failedReasonMessage;

    public MMMigrationBatchFailedMaintenanceGroupSearchItem(MigrationBatchMaintenanceGroupLocal dbItem) {
        this.commonItem = new MMMigrationBatchMaintenanceGroupCommonSearchItem(dbItem);
        // Looks the stored code up among the failed reason constants and keeps the matching
        // description. A code with no match, say X, gives the text "Invalid: X" instead of
        // throwing.
        this.failedReason = MigrationBatchDomainFailedReason.getByReason(dbItem.getFailedReason())
                .map(MigrationBatchDomainFailedReason::getDescription)
                .orElse("Invalid: " + dbItem.getFailedReason());
        this.failedReasonMessage = dbItem.getFailedReasonMessage();
    }

    /**
     * Refreshes only the nested common item; the failed reason fields take nothing from the
     * provider.
     */
    @Override
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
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

    /**
     * Gives the commit time as a primitive long from the common item, unlike the Date bounds used
     * in the criteria.
     */
    @Override
    public long getCommittedAt() {
        return commonItem.getCommittedAt();
    }

    /**
     * Each setter writes straight into the nested common item, which is why the default item must
     * exist before any setter runs.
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
