package com.syratec.cc.interfaces;

/**
 * The time ranges that the server knows.
 */
public enum TimeRange {

    HOUR,
    DAY,
    WEEK,
    MONTH,
    LIFE,
    SHIFT
}
