package com.syratec.cc.interfaces;

/**
 * The c r m field restriction types that the server knows.
 */
public enum CRMFieldRestrictionType {

    MAX,
    MIN,
    MULTISET,
    PRECISION,
    REGEXP,
    REQUIRED,
    SCALE,
    SET,
    DEFAULT_VALUE,
    TIME_FORMATS,
    DATE_FORMATS,
    TIME_PERIOD_FORMATS,
    CURRENCY_TYPE,
    DATE_FORMAT,
    TIME_FORMAT,
    TIME_PERIOD_FORMAT
}
