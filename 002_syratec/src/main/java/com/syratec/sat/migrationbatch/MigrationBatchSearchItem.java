/*
 * Row model for a migration batch search result, built from a MigrationBatchLocal record. The
 * constructor turns the stored type, priority and status codes into UI names, and an unrecognised
 * code becomes the text "Invalid: " followed by the raw value. The per-state item counts are not
 * part of the record and stay zero until setStatistic copies them from a MigrationBatchStatistic.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchStatus;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.ejb.MigrationBatchStatistic;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@AutoCoverage
@ToString
public class MigrationBatchSearchItem implements IdObject<Long>, Serializable {
    @Getter
    @Setter
    private Long id;

    @Getter
    @Setter
    private String name;

    @Getter
    @Setter
    private String type;

    @Getter
    @Setter
    private String priority;

    @Getter
    @Setter
    private String status;

    @Getter
    @Setter
    private long createdAt;

    /**
     * Final with no setter, so both constructors must assign it; the no-argument constructor uses
     * an empty id/name pair.
     */
    @Getter
    private final NamedLongIdValue mgrTargetDataCenter;

    @Getter
    @Setter
    private int committedCount;

    @Getter
    @Setter
    private int inProgressCount;

    @Getter
    @Setter
    private int completedCount;

    @Getter
    @Setter
    private int failedCount;

    @Getter
    @Setter
    private int skippedCount;

    @Getter
    @Setter
    private int totalCount;

    @Getter
    @Setter
    private int forcedCount;

    @Getter
    @Setter
    private boolean paused;


    public MigrationBatchSearchItem() {
        mgrTargetDataCenter = new NamedLongIdValue(null, null);
    }

    public MigrationBatchSearchItem(MigrationBatchLocal dbItem) {
        this.id = dbItem.getId();
        this.name = dbItem.getName();

        // If getByType returns an empty Optional, an unknown code such as 7 shows as "Invalid: 7"
        // instead of failing the whole row.
        this.type = MigrationBatchType.getByType(dbItem.getMigrationType()).map(MigrationBatchType::getUiName)
                .orElse("Invalid: " + dbItem.getMigrationType());

        this.priority = MigrationBatchPriority.getByPriority(dbItem.getPriority()).map(MigrationBatchPriority::getUiName)
                .orElse("Invalid: " + dbItem.getPriority());

        this.status = MigrationBatchStatus.getByStatus(dbItem.getStatus())
                .map(MigrationBatchStatus::getUiName)
                .orElse("Invalid: " + dbItem.getStatus());

        this.createdAt = dbItem.getCreatedAt();
        this.mgrTargetDataCenter = NamedLongIdValue.create(dbItem.getMgrTargetDataCenter());

        this.paused = dbItem.getPaused();
    }

    /**
     * All seven counts are copied as given; totalCount is taken from the statistic, not computed
     * from the other counts.
     */
    public void setStatistic(MigrationBatchStatistic statistic) {
        this.setTotalCount(statistic.getTotalCount());
        this.setCommittedCount(statistic.getCommittedCount());
        this.setInProgressCount(statistic.getInProgressCount());
        this.setCompletedCount(statistic.getCompletedCount());
        this.setFailedCount(statistic.getFailedCount());
        this.setSkippedCount(statistic.getSkippedCount());
        this.setForcedCount(statistic.getForcedCount());
    }
}
