/*
 * Handles Long[] values. A string becomes a one-element array, comparison goes through
 * ArrayCriteriaComparator wrapping LongCriteriaComparator, and cursor values come from
 * getAsLongArray.
 */
package com.syratec.ivr.common.util.systeminfo;

/**
 * Utility to represent LongArray values
 */
class LongArrayUtil implements DataTypesUtil<Long[]> {

	/**
	 * "42" gives {42}, and a non-numeric string throws NumberFormatException.
	 */
	public Long[] convertFromString(String value) {
		return new Long[] { Long.valueOf(value) };
	}

	public CriteriaComparator<Long[]> createCriteriaComparator() {
		return new ArrayCriteriaComparator<Long>(new LongCriteriaComparator());
	}

	public Long[] getCursorFieldValue(Cursor cursor, String field) {
		return cursor.getAsLongArray(field);
	}

}
