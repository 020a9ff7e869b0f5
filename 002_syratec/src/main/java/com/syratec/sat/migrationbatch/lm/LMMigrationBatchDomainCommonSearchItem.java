/*
 * Flattens the common part of one migration batch domain row into values for search results. The
 * persistent references are converted to NamedLongIdValue objects, and the three hosts are wrapped
 * in HostDomainDynamicInfoItem objects keyed by the domain id. The host wrappers are the only part
 * that changes after construction: updateDynamicInfo refreshes them in place from a
 * DynamicInfoProvider, and the getters hand out those same objects. Search items such as
 * LMMigrationBatchCompletedDomainSearchItem hold an instance and forward to it.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

import java.io.Serializable;

@AutoCoverage
class LMMigrationBatchDomainCommonSearchItem implements Serializable {

    /**
     * Boxed, so it stays null on an instance made with the no-argument constructor.
     */
    private Long id;

    private NamedLongIdValue domain;

    private NamedLongIdValue sourceProvider;

    private NamedLongIdValue targetProvider;

    private NamedLongIdValue sourceFreedomFarm;

    private NamedLongIdValue activeDataCenterTargetFreedomFarm;

    private NamedLongIdValue pdcTargetFreedomFarm;

    private NamedLongIdValue bdcTargetFreedomFarm;

    private HostDomainDynamicInfoItem sourceHost;

    private HostDomainDynamicInfoItem activeDataCenterTargetHost;

    private HostDomainDynamicInfoItem inactiveDataCenterTargetHost;

    /**
     * Primitive, so it defaults to 0 when no row was given.
     */
    private long committedAt;

    /**
     * Fills the seven named references with empty placeholders whose id and name are null. The id
     * and the three host entries stay null, and committedAt stays 0.
     */
    LMMigrationBatchDomainCommonSearchItem() {
        domain = new NamedLongIdValue(null, null);
        sourceProvider = new NamedLongIdValue(null, null);
        targetProvider = new NamedLongIdValue(null, null);
        sourceFreedomFarm = new NamedLongIdValue(null, null);
        activeDataCenterTargetFreedomFarm = new NamedLongIdValue(null, null);
        pdcTargetFreedomFarm = new NamedLongIdValue(null, null);
        bdcTargetFreedomFarm = new NamedLongIdValue(null, null);
    }

    /**
     * Reads every value from the row once, so later changes to the row are not reflected here.
     */
    LMMigrationBatchDomainCommonSearchItem(MigrationBatchDomainLocal dbItem) {
        id = dbItem.getId();
        // Must run before the host entries are built, since each host entry is given
        // domain.getId().
        domain = NamedLongIdValue.create(dbItem.getDomain());
        sourceProvider = NamedLongIdValue.create(dbItem.getSourceProvider());
        targetProvider = NamedLongIdValue.create(dbItem.getTargetProvider());
        sourceFreedomFarm = NamedLongIdValue.create(dbItem.getSourceFreedomFarm());
        // The row's target farm is stored as the active data center target farm.
        activeDataCenterTargetFreedomFarm = NamedLongIdValue.create(dbItem.getTargetFreedomFarm());
        pdcTargetFreedomFarm = NamedLongIdValue.create(dbItem.getPdcTargetFreedomFarm());
        bdcTargetFreedomFarm = NamedLongIdValue.create(dbItem.getBdcTargetFreedomFarm());
        sourceHost = new HostDomainDynamicInfoItem(dbItem.getSourceHost(), domain.getId());
        activeDataCenterTargetHost = new HostDomainDynamicInfoItem(dbItem.getTargetHost(), domain.getId());
        // The row's target host in the inactive data center becomes the inactive data center host
        // entry.
        inactiveDataCenterTargetHost = new HostDomainDynamicInfoItem(dbItem.getTargetHostInInactiveDC(), domain.getId());
        committedAt = dbItem.getCommittedAt();
    }

    /**
     * Updates the three host entries in place; callers that already got them from the getters see
     * the new data as well.
     */
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        sourceHost.update(dynamicInfoProvider);
        activeDataCenterTargetHost.update(dynamicInfoProvider);
        inactiveDataCenterTargetHost.update(dynamicInfoProvider);
    }

    public Long getId() {
        return id;
    }

    public NamedLongIdValue getDomain() {
        return domain;
    }

    public NamedLongIdValue getSourceProvider() {
        return sourceProvider;
    }

    public NamedLongIdValue getTargetProvider() {
        return targetProvider;
    }

    public NamedLongIdValue getSourceFreedomFarm() {
        return sourceFreedomFarm;
    }

    public NamedLongIdValue getActiveDataCenterTargetFreedomFarm() {
        return activeDataCenterTargetFreedomFarm;
    }

    public NamedLongIdValue getPdcTargetFreedomFarm() {
        return pdcTargetFreedomFarm;
    }

    public NamedLongIdValue getBdcTargetFreedomFarm() {
        return bdcTargetFreedomFarm;
    }

    /**
     * Returns the same mutable object that updateDynamicInfo changes, not a copy.
     */
    public HostDomainDynamicInfoItem getSourceHost() {
        return sourceHost;
    }

    public HostDomainDynamicInfoItem getActiveDataCenterTargetHost() {
        return activeDataCenterTargetHost;
    }

    public HostDomainDynamicInfoItem getInactiveDataCenterTargetHost() {
        return inactiveDataCenterTargetHost;
    }

    public long getCommittedAt() {
        return committedAt;
    }

    /**
     * Prints the nested values through their own toString.
     */
    @Override
    public String toString() {
        return "LMMigrationBatchDomainCommonSearchItem(id=" + getId() + ", domain=" + getDomain()
                + ", sourceProvider=" + getSourceProvider() + ", targetProvider=" + getTargetProvider()
                + ", sourceFreedomFarm=" + getSourceFreedomFarm() + ", activeDataCenterTargetFreedomFarm="
                + getActiveDataCenterTargetFreedomFarm() + ", pdcTargetFreedomFarm=" + getPdcTargetFreedomFarm()
                + ", bdcTargetFreedomFarm=" + getBdcTargetFreedomFarm() + ", sourceHost=" + getSourceHost()
                + ", activeDataCenterTargetHost=" + getActiveDataCenterTargetHost()
                + ", inactiveDataCenterTargetHost=" + getInactiveDataCenterTargetHost() + ", committedAt="
                + getCommittedAt() + ")";
    }


}
