/*
 * Represents one row of a search result for completed maintenance groups in a migration batch.
 * Shared row data (ids, providers, farm, hosts, commit time) lives in a wrapped common item, and
 * every accessor and setter here forwards to it, so updateDynamicInfo and the host getters act on
 * the same object. The row adds two fields of its own, the forced time and a formatted migration
 * duration, which only the database-item constructor sets.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDynamicInfoItem;

import java.util.concurrent.TimeUnit;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.apache.commons.lang.time.DurationFormatUtils;

@ToString
@NoArgsConstructor
@AutoCoverage
public class MMMigrationBatchCompletedMaintenanceGroupSearchItem
        implements IMMMigrationBatchMaintenanceGroupCommonSearchItem,
        IMMMigrationBatchMaintenanceGroupSearchItem {

    /**
     * This starts empty after the no-args constructor, so the delegating accessors can fill it.
     */
    private MMMigrationBatchMaintenanceGroupCommonSearchItem commonItem =
            new MMMigrationBatchMaintenanceGroupCommonSearchItem();

    /**
     * Copied as is from the database item; it stays null after the no-args constructor, since no
     * setter exists for it.
     */
    @Getter
    private Long forcedAt;

    /**
     * Duration as an hours:minutes:seconds string, or null when the database item has no duration.
     */
    @Getter
    private String migrationDuration;

    public MMMigrationBatchCompletedMaintenanceGroupSearchItem(MigrationBatchMaintenanceGroupLocal dbItem) {
        // Replaces the empty default common item, so the field initializer's instance is discarded
        // for rows built from the database.
        this.commonItem = new MMMigrationBatchMaintenanceGroupCommonSearchItem(dbItem);
        this.forcedAt = dbItem.getForcedAt();
        // The stored value is taken as seconds, turned into milliseconds and formatted with hours
        // as the largest unit, so hours do not wrap at a day: 3725 seconds gives 3,725,000 ms and
        // "01:02:05", and 90000 seconds gives "25:00:00".
        this.migrationDuration = dbItem.getMigrationDuration() == null ?
                null :
                DurationFormatUtils.formatDuration(
                        TimeUnit.SECONDS.toMillis(
                                dbItem
                                        .getMigrationDuration()
                                        .intValue()
                        ),
                        "HH:mm:ss"
                );
    }

    /**
     * Fills dynamic information of the source and target hosts.
     *
     * @param dynamicInfoProvider provider of the dynamic info
     */
    @Override
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        // Whatever this fills lands in the shared common item, which is where getSourceHost and
        // getTargetHost read from.
        commonItem.updateDynamicInfo(dynamicInfoProvider);
    }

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
     * @param id Id of the maintenance group
     */
    public void setId(Long id) {
        // Each setter writes into the shared common item, so the values set here are the ones the
        // getters above return.
        commonItem.setId(id);
    }

    /**
     * @param maintenanceGroup data about the maintenance group
     */
    public void setMaintenanceGroup(NamedLongIdValue maintenanceGroup) {
        commonItem.setMaintenanceGroup(maintenanceGroup);
    }

    /**
     * @param sourceProvider Info about source provider
     */
    public void setSourceProvider(NamedLongIdValue sourceProvider) {
        commonItem.setSourceProvider(sourceProvider);
    }

    /**
     * @param targetProvider Info about target provider
     */
    public void setTargetProvider(NamedLongIdValue targetProvider) {
        commonItem.setTargetProvider(targetProvider);
    }

    /**
     * @param targetFreedomFarm Info about target freedom farm
     */
    public void setTargetFreedomFarm(NamedLongIdValue targetFreedomFarm) {
        commonItem.setTargetFreedomFarm(targetFreedomFarm);
    }

    /**
     * @param sourceHost Info about source host
     */
    public void setSourceHost(HostDynamicInfoItem sourceHost) {
        commonItem.setSourceHost(sourceHost);
    }

    /**
     * @param targetHost Info about target host
     */
    public void setTargetHost(HostDynamicInfoItem targetHost) {
        commonItem.setTargetHost(targetHost);
    }

    /**
     * @param committedAt Commit time
     */
    public void setCommittedAt(long committedAt) {
        commonItem.setCommittedAt(committedAt);
    }
}
