package com.syratec.cc.ui.ivr.autoexport.scheduler;

/**
 * Allows to schedule some job for future execution.
 */
public interface AutoExportScheduler {
    /**
     * Puts given arbitrary {@code job} to be executed in future according to scheduler implementation.
     * Calling this method more than once cancels all subsequent calls except the last one.
     *
     * @param job arbitrary job that will be scheduled for future execution.
     *            Must be not null otherwise method's contract is undefined
     */
    void schedule(Runnable job);
}
