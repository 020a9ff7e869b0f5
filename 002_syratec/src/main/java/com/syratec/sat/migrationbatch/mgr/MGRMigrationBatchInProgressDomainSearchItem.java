/*
 * Holds one search-result row for a domain in an in-progress migration batch. Fields and methods
 * taken from the database record come from a wrapped common item through Lombok's delegation. This
 * class adds the live migration status, and updateDynamicInfo must run before getMigrationState
 * returns anything but null.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;
import com.google.common.annotations.VisibleForTesting;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Delegate;

@AutoCoverage
@NoArgsConstructor
@ToString
public class MGRMigrationBatchInProgressDomainSearchItem implements IMGRMigrationBatchDomainCommonSearchItem, IMGRMigrationBatchDomainSearchItem {
    @Delegate
    private MGRMigrationBatchDomainCommonSearchItem commonItem;
    @Getter
    private IDomainMigrationStatus migrationState;


    public MGRMigrationBatchInProgressDomainSearchItem(MigrationBatchDomainLocal dbItem) {
        commonItem = new MGRMigrationBatchDomainCommonSearchItem(dbItem);
    }

    @Override
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        commonItem.updateDynamicInfo(dynamicInfoProvider);
        // getDomain() comes through the delegate, so commonItem must already be set; an item made
        // with the no-arg constructor needs setCommonItem first.
        migrationState = dynamicInfoProvider.getDomainMigrationStatusProvider().getStatus(getDomain().getId());
    }

    @VisibleForTesting
    void setCommonItem(MGRMigrationBatchDomainCommonSearchItem commonItem) {
        this.commonItem = commonItem;
    }

}
