/*
 * Ties Long time values to TimeCriteriaComparator and parses them with Long.valueOf, so string
 * input must be a decimal integer and cursor values are read through getAsLong.
 */
package com.syratec.ivr.common.util.systeminfo;

public class TimeUtil implements DataTypesUtil<Long> {
    private static final String RCSID = "$Id$";

    /**
     * {@inheritDoc}
     */
    public CriteriaComparator<Long> createCriteriaComparator() {
        return new TimeCriteriaComparator();
    }

    /**
     * {@inheritDoc}
     */
    public Long convertFromString(String value) {
        return Long.valueOf(value);
    }

    public Long getCursorFieldValue(Cursor cursor, String field) {
        return cursor.getAsLong(field);
    }
}
