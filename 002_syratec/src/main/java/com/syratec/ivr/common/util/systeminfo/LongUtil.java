/*
 * Handles single Long values. Strings are parsed with Long.valueOf, values are compared
 * numerically by LongCriteriaComparator, and cursor values are read through getAsLong.
 */
package com.syratec.ivr.common.util.systeminfo;

/**
 * Utility to represent Long values
 */
class LongUtil implements DataTypesUtil<Long> {

    @Override
    public Long convertFromString(String value) {
        return Long.valueOf(value);
    }

    @Override
    public LongCriteriaComparator createCriteriaComparator() {
        return new LongCriteriaComparator();
    }

    @Override
    public Long getCursorFieldValue(Cursor cursor, String field) {
        return cursor.getAsLong(field);
    }
}
