package com.syratec.inf.report.interfaces;

/**
 * How soon a report run is served.
 */
public enum ReportPriorityType {
    /**
     * Declared lowest first, so ordinal and compareTo rise with priority.
     */
    LOW,
    NORMAL,
    HIGH
}
