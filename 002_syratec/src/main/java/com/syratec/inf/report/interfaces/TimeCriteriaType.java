package com.syratec.inf.report.interfaces;

/**
 * How the period of a time criterion is given.
 */
public enum TimeCriteriaType {
    /** By its start and end. */
    SPECIFIED,
    /** Today so far. */
    TODAY,
    /** The whole previous day. */
    YESTERDAY
}
