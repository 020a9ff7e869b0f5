/*
 * Holds one domain row of a failed-domain search over a migration batch, built from a stored
 * batch-domain record. Every shared column is read from a LMMigrationBatchDomainCommonSearchItem
 * made from the same record, and so is the dynamic-info refresh. The columns are the id, the
 * domain, the providers, the farms, the hosts and the commit time. Only the failure texts belong
 * to this class, and both are fixed in the constructor.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

@AutoCoverage
public class LMMigrationBatchFailedDomainSearchItem implements ILMMigrationBatchDomainCommonSearchItem, ILMMigrationBatchDomainSearchItem {
    /**
     * Built from the same record as the failure fields. Each interface getter and
     * updateDynamicInfo reads through this object.
     */
    private LMMigrationBatchDomainCommonSearchItem commonItem;
    private String failedReason;
    private String failedReasonMessage;

    public LMMigrationBatchFailedDomainSearchItem(MigrationBatchDomainLocal dbItem) {
        commonItem = new LMMigrationBatchDomainCommonSearchItem(dbItem);
        // getByReason yields an Optional, so a code with no matching reason does not throw. It
        // falls back to "Invalid: " plus the raw code, so a stored code 42 with no match becomes
        // "Invalid: 42".
        failedReason = MigrationBatchDomainFailedReason.getByReason(dbItem.getFailedReason()).map(MigrationBatchDomainFailedReason::getDescription).orElse("Invalid: " + dbItem.getFailedReason());
        // Copied from the record as is, with no lookup, so it may be null.
        failedReasonMessage = dbItem.getFailedReasonMessage();
    }

    @Override
    public String toString() {
        return "LMMigrationBatchFailedDomainSearchItem(commonItem=" + this.commonItem + ", failedReason="
                + this.getFailedReason() + ", failedReasonMessage=" + this.getFailedReasonMessage() + ")";
    }

    /**
     * Leaves every field null. The delegating getters and updateDynamicInfo dereference
     * commonItem, so they need an instance made by the record constructor.
     */
    public LMMigrationBatchFailedDomainSearchItem() {

    }

    /**
     * Only the common part is refreshed, because the failure reason and message come from the
     * stored record and are not recomputed.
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
    public NamedLongIdValue getActiveDataCenterTargetFreedomFarm() {
        return commonItem.getActiveDataCenterTargetFreedomFarm();
    }

    @Override
    public NamedLongIdValue getPdcTargetFreedomFarm() {
        return commonItem.getPdcTargetFreedomFarm();
    }

    @Override
    public NamedLongIdValue getBdcTargetFreedomFarm() {
        return commonItem.getBdcTargetFreedomFarm();
    }

    @Override
    public HostDomainDynamicInfoItem getSourceHost() {
        return commonItem.getSourceHost();
    }

    @Override
    public HostDomainDynamicInfoItem getActiveDataCenterTargetHost() {
        return commonItem.getActiveDataCenterTargetHost();
    }

    @Override
    public HostDomainDynamicInfoItem getInactiveDataCenterTargetHost() {
        return commonItem.getInactiveDataCenterTargetHost();
    }

    @Override
    public long getCommittedAt() {
        return commonItem.getCommittedAt();
    }

    public String getFailedReason() {
        return failedReason;
    }

    public String getFailedReasonMessage() {
        return failedReasonMessage;
    }
}
