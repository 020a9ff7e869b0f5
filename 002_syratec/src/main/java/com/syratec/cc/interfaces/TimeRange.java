package com.syratec.cc.interfaces;

/**
 * The values of time range.
 */
public enum TimeRange {

    /**
     * Enum constants serialize by name, so renaming a value breaks exchanged data.
     */
    HOUR,
    DAY,
    WEEK,
    MONTH,
    LIFE,
    SHIFT
}
