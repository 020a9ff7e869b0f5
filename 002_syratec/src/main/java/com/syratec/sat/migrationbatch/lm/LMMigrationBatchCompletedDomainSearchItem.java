/*
 * Holds one completed domain entry of a migration batch for search results, built from a
 * MigrationBatchDomainLocal row. The fields shared by all domain entries are copied into an
 * LMMigrationBatchDomainCommonSearchItem, and every interface getter for them delegates to it.
 * Only the forced time and the migration duration are kept here, and the duration is turned into a
 * display string once, at construction. A later call to updateDynamicInfo refreshes the host data
 * inside the common item.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.time.DurationFormatUtils;

@AutoCoverage
public class LMMigrationBatchCompletedDomainSearchItem implements ILMMigrationBatchDomainCommonSearchItem,
        ILMMigrationBatchDomainSearchItem {

    /**
     * Shared part of the entry; the id, domain, provider, farm, host and commit getters below all
     * read from it.
     */
    private LMMigrationBatchDomainCommonSearchItem commonItem;

    private Long forcedAt;

    /**
     * Already formatted as text, so the raw number of seconds is not kept.
     */
    private String migrationDuration;

    public LMMigrationBatchCompletedDomainSearchItem(MigrationBatchDomainLocal dbItem) {
        this.commonItem = new LMMigrationBatchDomainCommonSearchItem(dbItem);
        this.forcedAt = dbItem.getForcedAt();
        // The stored duration is in seconds and is converted to milliseconds before formatting;
        // 3725 s gives 3725000 ms and then "01:03:45". Because the pattern has no day token, whole
        // days count as hours, so 90000 s gives "25:00:00". A null duration stays null instead of
        // becoming "00:00:00".
        this.migrationDuration = dbItem.getMigrationDuration() == null ? null : DurationFormatUtils.formatDuration(
                TimeUnit.SECONDS.toMillis(dbItem.getMigrationDuration()), "HH:mm:ss");
    }

    public Long getForcedAt() {
        return forcedAt;
    }

    public String getMigrationDuration() {
        return migrationDuration;
    }

    @Override
    public String toString() {
        return "LMMigrationBatchCompletedDomainSearchItem(commonItem=" + commonItem + ", forcedAt=" + getForcedAt()
                + ", migrationDuration=" + getMigrationDuration() + ")";
    }

    /**
     * Leaves every field null, commonItem included.
     */
    public LMMigrationBatchCompletedDomainSearchItem() {
    }

    /**
     * Passes the provider on to the common item, which updates its three host entries in place.
     */
    @Override
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        commonItem.updateDynamicInfo(dynamicInfoProvider);
    }

    /**
     * Each getter from here to the end returns the common item's value without copying it.
     */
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
