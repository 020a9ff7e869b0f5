/*
 * Holds one domain row of an in-progress search over a migration batch. Its shared columns come
 * from a LMMigrationBatchDomainCommonSearchItem built from the stored record. It adds a live
 * migration status that only updateDynamicInfo fills, by asking the provider's
 * DomainMigrationStatusProvider for the status of this row's domain id. Until that refresh runs,
 * getMigrationState returns null, and
 * LMMigrationBatchInProgressDomainComponent.loadNasMigrationDetails then sets its NAS details to
 * null.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;
import com.google.common.annotations.VisibleForTesting;

@AutoCoverage
public class LMMigrationBatchInProgressDomainSearchItem implements ILMMigrationBatchDomainCommonSearchItem, ILMMigrationBatchDomainSearchItem {
    private LMMigrationBatchDomainCommonSearchItem commonItem;
    /**
     * Starts null and is not set from the record; updateDynamicInfo overwrites it on every
     * refresh.
     */
    private IDomainMigrationStatus migrationState;

    public LMMigrationBatchInProgressDomainSearchItem(MigrationBatchDomainLocal dbItem) {
        this.commonItem = new LMMigrationBatchDomainCommonSearchItem(dbItem);
    }

    @Override
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        // The common part is refreshed first, and the status lookup that follows reads the domain
        // id through commonItem.
        this.commonItem.updateDynamicInfo(dynamicInfoProvider);
        // Replaces any earlier status with whatever the provider returns for this domain id,
        // including null, so a stale status is never kept.
        this.migrationState = dynamicInfoProvider.getDomainMigrationStatusProvider().getStatus(getDomain().getId());
    }

    public IDomainMigrationStatus getMigrationState() {
        return migrationState;
    }

    /**
     * Package-private hook for tests. It changes what every getter reads and also which domain id
     * updateDynamicInfo looks up.
     */
    @VisibleForTesting
    void setCommonItem(LMMigrationBatchDomainCommonSearchItem commonItem) {
        this.commonItem = commonItem;
    }

    @Override
    public String toString() {
        return "LMMigrationBatchInProgressDomainSearchItem(commonItem=" + this.commonItem + ", migrationState=" + this.getMigrationState() + ")";
    }

    /**
     * Leaves commonItem and migrationState null. The delegating getters and updateDynamicInfo
     * dereference commonItem, so they need the record constructor or setCommonItem.
     */
    public LMMigrationBatchInProgressDomainSearchItem() {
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
