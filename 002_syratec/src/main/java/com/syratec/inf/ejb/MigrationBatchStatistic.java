/*
 * Holds the per-state counts of a migration batch as an immutable, serializable value. The
 * constructor takes all seven counts at once and each getter returns one of them unchanged.
 * Nothing checks that the counts are non-negative or that the state counts add up to the total.
 */
package com.syratec.inf.ejb;

import java.io.Serializable;

/**
 * How many units (domains or maintenance groups) of a migration batch are in each state.
 */
public class MigrationBatchStatistic implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int totalCount;
    private final int committedCount;
    private final int inProgressCount;
    private final int completedCount;
    private final int failedCount;
    private final int skippedCount;
    private final int forcedCount;

    /**
     * The arguments are positional and all of type int, so swapping two of them still compiles;
     * the order is total, committed, in progress, completed, failed, skipped, forced.
     */
    public MigrationBatchStatistic(int totalCount, int committedCount, int inProgressCount, int completedCount,
            int failedCount, int skippedCount, int forcedCount) {
        this.totalCount = totalCount;
        this.committedCount = committedCount;
        this.inProgressCount = inProgressCount;
        this.completedCount = completedCount;
        this.failedCount = failedCount;
        this.skippedCount = skippedCount;
        this.forcedCount = forcedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCommittedCount() {
        return committedCount;
    }

    public int getInProgressCount() {
        return inProgressCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public int getSkippedCount() {
        return skippedCount;
    }

    public int getForcedCount() {
        return forcedCount;
    }
}
