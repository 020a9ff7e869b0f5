/*
 * Search-result row for a skipped domain, built once from its database record: common fields come
 * from a delegated common item, and the stored reason code is turned into display text; the no-arg
 * constructor leaves all three fields null.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Delegate;

@AutoCoverage
@NoArgsConstructor
@ToString
public class MGRMigrationBatchSkippedDomainSearchItem implements IMGRMigrationBatchDomainCommonSearchItem, IMGRMigrationBatchDomainSearchItem {
    @Delegate
    private MGRMigrationBatchDomainCommonSearchItem commonItem;

    @Getter
    private String skippedReason;
    @Getter
    private String skippedReasonMessage;

    public MGRMigrationBatchSkippedDomainSearchItem(MigrationBatchDomainLocal dbItem) {
        commonItem = new MGRMigrationBatchDomainCommonSearchItem(dbItem);
        // A code that getByReason does not match does not fail; it falls back to the text
        // "Invalid: " followed by the raw stored value.
        this.skippedReason = MigrationBatchDomainSkippedReason.getByReason(dbItem.getSkippedReason())
                .map(MigrationBatchDomainSkippedReason::getDescription)
                .orElse("Invalid: " + dbItem.getSkippedReason());
        this.skippedReasonMessage = dbItem.getSkippedReasonMessage();
    }
}
