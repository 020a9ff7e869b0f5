package com.syratec.inf.report.interfaces;

/**
 * The formats a report result can be made in.
 */
public enum ReportFormats {
    /**
     * Used by runReport and getResult; for getResult, null means the run's own format.
     */
    CSV,
    PDF,
    XLS
}
