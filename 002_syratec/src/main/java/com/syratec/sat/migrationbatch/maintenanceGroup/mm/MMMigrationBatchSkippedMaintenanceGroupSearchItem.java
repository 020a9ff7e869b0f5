package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDynamicInfoItem;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Search item for a skipped maintenance group: shared fields are held by commonItem, and the skip
 * reason and message are stored here.
 */
@ToString
@NoArgsConstructor
@AutoCoverage
public class MMMigrationBatchSkippedMaintenanceGroupSearchItem implements IMMMigrationBatchMaintenanceGroupCommonSearchItem, IMMMigrationBatchMaintenanceGroupSearchItem {
    /**
     * Every delegating accessor, including the setters, needs this to be non-null. It starts empty
     * and the dbItem constructor replaces it.
     */
    private MMMigrationBatchMaintenanceGroupCommonSearchItem commonItem =
            new MMMigrationBatchMaintenanceGroupCommonSearchItem();
    @Getter
    private String skippedReason;
    @Getter
    private String skippedReasonMessage;

    /**
     * Builds the shared part from dbItem first, then resolves the skip reason code into display
     * text.
     */
    public MMMigrationBatchSkippedMaintenanceGroupSearchItem(MigrationBatchMaintenanceGroupLocal dbItem) {
        this.commonItem = new MMMigrationBatchMaintenanceGroupCommonSearchItem(dbItem);
        // Unknown reason codes are shown as-is with an "Invalid: " prefix
        this.skippedReason = MigrationBatchDomainSkippedReason.getByReason(dbItem.getSkippedReason()).map(MigrationBatchDomainSkippedReason::getDescription).orElse("Invalid: " + dbItem.getSkippedReason());
        // Copied as stored; no mapping or null handling is applied.
        this.skippedReasonMessage = dbItem.getSkippedReasonMessage();
    }

    /**
     * Forwards to the shared item, which updates the source host, then the target host.
     */
    @Override
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        commonItem.updateDynamicInfo(dynamicInfoProvider);
    }

    /**
     * Getters read straight from commonItem, so changes made through the setters below show up
     * here.
     */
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
     * Setters write through to commonItem; this class keeps no copy of the shared fields.
     */
    public void setId(final Long id) {
        commonItem.setId(id);
    }

    public void setMaintenanceGroup(final NamedLongIdValue maintenanceGroup) {
        commonItem.setMaintenanceGroup(maintenanceGroup);
    }

    public void setSourceProvider(final NamedLongIdValue sourceProvider) {
        commonItem.setSourceProvider(sourceProvider);
    }

    public void setTargetProvider(final NamedLongIdValue targetProvider) {
        commonItem.setTargetProvider(targetProvider);
    }

    public void setTargetFreedomFarm(final NamedLongIdValue targetFreedomFarm) {
        commonItem.setTargetFreedomFarm(targetFreedomFarm);
    }

    public void setSourceHost(final HostDynamicInfoItem sourceHost) {
        commonItem.setSourceHost(sourceHost);
    }

    public void setTargetHost(final HostDynamicInfoItem targetHost) {
        commonItem.setTargetHost(targetHost);
    }

    public void setCommittedAt(final long committedAt) {
        commonItem.setCommittedAt(committedAt);
    }
}
