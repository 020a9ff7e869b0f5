/*
 * Treats strings as they are: conversion returns the input unchanged, comparison ignores case, and
 * cursor values are read with getAsString.
 */
package com.syratec.ivr.common.util.systeminfo;

class StringUtil implements DataTypesUtil<String> {
    @Override
    public String convertFromString(String value) {
        return value;
    }

    @Override
    public StringCriteriaComparator createCriteriaComparator() {
        return new StringCriteriaComparator(true);
    }

    @Override
    public String getCursorFieldValue(Cursor cursor, String field) {
        return cursor.getAsString(field);
    }
}
