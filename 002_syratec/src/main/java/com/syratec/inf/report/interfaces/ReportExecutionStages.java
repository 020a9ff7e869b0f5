package com.syratec.inf.report.interfaces;

/**
 * The stages of a report run.
 */
public enum ReportExecutionStages {
    /**
     * Reordering these constants changes ordinal() and compareTo results.
     */
    QUEUED,
    RUNNING,
    READY,
    ERROR,
    CANCELLED,
    CLOSED
}
