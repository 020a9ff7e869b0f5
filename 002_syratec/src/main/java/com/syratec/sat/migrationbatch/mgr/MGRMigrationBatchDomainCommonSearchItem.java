/*
 * Builds the common, serializable row for an MGR migration batch domain from a
 * MigrationBatchDomainLocal record. Ids and names become NamedLongIdValue pairs, the two hosts
 * become HostDomainDynamicInfoItem objects tied to the domain id, and the commit time is kept as a
 * long. Callers read the row through plain getters and call updateDynamicInfo to refresh both
 * hosts from a DynamicInfoProvider.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

import java.io.Serializable;

import lombok.ToString;

@ToString
@AutoCoverage
@SuppressWarnings("WeakerAccess")
class MGRMigrationBatchDomainCommonSearchItem implements Serializable {

    private Long id;
    private NamedLongIdValue domain;
    private NamedLongIdValue sourceProvider;
    private NamedLongIdValue targetProvider;
    private NamedLongIdValue sourceFreedomFarm;
    private NamedLongIdValue targetFreedomFarm;
    private HostDomainDynamicInfoItem sourceHost;
    private HostDomainDynamicInfoItem targetHost;
    private long committedAt;

    /**
     * Gives the five named values placeholders with null id and null name; id, the hosts and
     * committedAt keep their field defaults.
     */
    MGRMigrationBatchDomainCommonSearchItem() {
        domain = new NamedLongIdValue(null, null);
        sourceProvider = new NamedLongIdValue(null, null);
        targetProvider = new NamedLongIdValue(null, null);
        sourceFreedomFarm = new NamedLongIdValue(null, null);
        targetFreedomFarm = new NamedLongIdValue(null, null);
    }

    @SuppressWarnings("ConstantConditions")
    MGRMigrationBatchDomainCommonSearchItem(MigrationBatchDomainLocal dbItem) {
        id = dbItem.getId();
        domain = NamedLongIdValue.create(dbItem.getDomain());
        sourceProvider = NamedLongIdValue.create(dbItem.getSourceProvider());
        targetProvider = NamedLongIdValue.create(dbItem.getTargetProvider());
        sourceFreedomFarm = NamedLongIdValue.create(dbItem.getSourceFreedomFarm());
        targetFreedomFarm = NamedLongIdValue.create(dbItem.getTargetFreedomFarm());
        // Uses domain.getId(), so domain must be assigned before this line; both host items are
        // keyed to the same domain id.
        sourceHost = new HostDomainDynamicInfoItem(dbItem.getSourceHost(), domain.getId());
        targetHost = new HostDomainDynamicInfoItem(dbItem.getTargetHost(), domain.getId());
        // Kept as a primitive long; the no-argument constructor leaves it at 0.
        committedAt = dbItem.getCommittedAt();
    }

    /**
     * Refreshes the source host, then the target host, from the same provider; the named values
     * and the commit time are not touched.
     */
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        sourceHost.update(dynamicInfoProvider);
        targetHost.update(dynamicInfoProvider);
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

    public NamedLongIdValue getTargetFreedomFarm() {
        return targetFreedomFarm;
    }

    public HostDomainDynamicInfoItem getSourceHost() {
        return sourceHost;
    }

    public HostDomainDynamicInfoItem getTargetHost() {
        return targetHost;
    }

    public long getCommittedAt() {
        return committedAt;
    }
}
