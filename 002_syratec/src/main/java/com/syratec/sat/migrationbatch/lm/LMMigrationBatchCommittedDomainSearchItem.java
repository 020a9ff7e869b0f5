/*
 * Exposes one migration batch domain database record as a committed-domain search row.
 * Construction builds an LMMigrationBatchDomainCommonSearchItem from the record, and every getter
 * and updateDynamicInfo forward to it. The class carries no domain state text or other value of
 * its own.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@NoArgsConstructor
@AutoCoverage
public class LMMigrationBatchCommittedDomainSearchItem implements ILMMigrationBatchDomainCommonSearchItem, ILMMigrationBatchDomainSearchItem {

    /**
     * Null after the Lombok no-argument constructor, in which case each delegating method throws
     * NullPointerException. The record constructor is the only place that sets it.
     */
    private LMMigrationBatchDomainCommonSearchItem commonItem;

    public LMMigrationBatchCommittedDomainSearchItem(MigrationBatchDomainLocal dbItem) {
        // All record fields are read by the common item; this constructor adds nothing further.
        this.commonItem = new LMMigrationBatchDomainCommonSearchItem(dbItem);
    }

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
}
