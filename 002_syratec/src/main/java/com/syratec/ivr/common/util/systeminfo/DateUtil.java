/*
 * Treats dates as Long values. A string is parsed as a decimal long, cursor values come from
 * getAsLong, and comparisons go by calendar day through DateCriteriaComparator.
 */
package com.syratec.ivr.common.util.systeminfo;

/**
 * Utility to represent Date values
 */
public class DateUtil implements DataTypesUtil<Long> {
	private static final String RCSID = "$Id$";

	public CriteriaComparator<Long> createCriteriaComparator() {
		return new DateCriteriaComparator();
	}

	public Long convertFromString(String value) {
		return Long.valueOf(value);
	}

	public Long getCursorFieldValue(Cursor cursor, String field) {
		return cursor.getAsLong(field);
	}

}
