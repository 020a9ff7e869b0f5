/*
 * Failed-domain search row for MGR migration batches. It wraps the common row built from the same
 * record and adds a readable failed reason and the stored reason message. Every interface getter,
 * and updateDynamicInfo, forwards to the wrapped common item.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

import lombok.Getter;
import lombok.ToString;

@ToString
@AutoCoverage
public class MGRMigrationBatchFailedDomainSearchItem implements IMGRMigrationBatchDomainCommonSearchItem, IMGRMigrationBatchDomainSearchItem {

    /**
     * Holds all the shared row data; only the record constructor assigns it.
     */
    private MGRMigrationBatchDomainCommonSearchItem commonItem;
    @Getter
    private String failedReason;
    @Getter
    private String failedReasonMessage;

    public MGRMigrationBatchFailedDomainSearchItem(MigrationBatchDomainLocal dbItem) {
        commonItem = new MGRMigrationBatchDomainCommonSearchItem(dbItem);
        // Looks the stored reason up in MigrationBatchDomainFailedReason and keeps its
        // description; when no entry matches a stored reason of 7, the text becomes "Invalid: 7".
        failedReason = MigrationBatchDomainFailedReason.getByReason(dbItem.getFailedReason())
                .map(MigrationBatchDomainFailedReason::getDescription)
                .orElse("Invalid: " + dbItem.getFailedReason());
        // Copied as stored, with no lookup.
        failedReasonMessage = dbItem.getFailedReasonMessage();
    }

    /**
     * Leaves commonItem and both reason strings null.
     */
    public MGRMigrationBatchFailedDomainSearchItem() {}

    @Override
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        // The wrapped item refreshes both of its host entries.
        commonItem.updateDynamicInfo(dynamicInfoProvider);
    }

    @Override
    public Long getId() {
        // Read from the wrapped item, as are all getters below; only failedReason and
        // failedReasonMessage live in this class.
        return commonItem.getId();
    }

    @Override
    public NamedLongIdValue getDomain() {
        return commonItem.getDomain();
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
    public NamedLongIdValue getSourceFreedomFarm() {
        return commonItem.getSourceFreedomFarm();
    }

    @Override
    public NamedLongIdValue getTargetFreedomFarm() {
        return commonItem.getTargetFreedomFarm();
    }

    @Override
    public HostDomainDynamicInfoItem getSourceHost() {
        return commonItem.getSourceHost();
    }

    @Override
    public HostDomainDynamicInfoItem getTargetHost() {
        return commonItem.getTargetHost();
    }

    @Override
    public long getCommittedAt() {
        return commonItem.getCommittedAt();
    }
}
