package com.syratec.inf.report.interfaces;

/**
 * The kinds of report criteria.
 */
public enum CriteriaType {
    /** A period of time. */
    TIME_PERIOD,
    /** A list of chosen values (ids). */
    VALUE_LIST,
    /** A single text value. */
    STRING
}
