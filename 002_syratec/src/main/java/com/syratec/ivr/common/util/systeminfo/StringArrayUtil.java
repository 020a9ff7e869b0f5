/*
 * Handles String[] values by wrapping a case-insensitive StringCriteriaComparator in an
 * ArrayCriteriaComparator.
 */
package com.syratec.ivr.common.util.systeminfo;

/**
 * Util for the array of strings data type
 *
 */
class StringArrayUtil implements DataTypesUtil<String[]> {
    @Override
    public String[] convertFromString(String value) {
        // A single string becomes a one-element array, so "a" converts to {"a"}.
        return new String[]{value};
    }

    @Override
    public CriteriaComparator<String[]> createCriteriaComparator() {
        return new ArrayCriteriaComparator<String>(new StringCriteriaComparator(true));
    }

    @Override
    public String[] getCursorFieldValue(Cursor cursor, String field) {
        return cursor.getAsStringArray(field);
    }
}
