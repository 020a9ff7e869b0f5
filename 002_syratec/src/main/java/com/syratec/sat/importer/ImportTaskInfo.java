/*
 * Holds one import task's fixed settings: its index, batch size, sleep time in milliseconds, and a
 * running-task counter.
 */
package com.syratec.sat.importer;

import com.syratec.sat.AutoCoverage;

import java.util.concurrent.atomic.AtomicLong;

import lombok.Getter;

@AutoCoverage
@Getter
public class ImportTaskInfo
{
    private final long taskIndex;

    private final int batchSize;

    private final int transactionSleepMsec;

    /**
     * Passed in rather than created here, so several tasks can hold the same counter.
     */
    private final AtomicLong runningTaskCounter;

    public ImportTaskInfo(long taskIndex, int batchSize, int transactionSleepMsec, AtomicLong runningTaskCounter)
    {
        this.taskIndex = taskIndex;
        this.batchSize = batchSize;
        this.transactionSleepMsec = transactionSleepMsec;
        this.runningTaskCounter = runningTaskCounter;
    }
}
