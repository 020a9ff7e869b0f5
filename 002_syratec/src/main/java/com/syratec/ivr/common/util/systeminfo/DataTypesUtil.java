package com.syratec.ivr.common.util.systeminfo;

/**
 * The utility interface to encapsulate specific data processing for each data types(DataTypes).
 */
public interface DataTypesUtil<T> {
	/**
	 * Create a comparator for given data type.
	 */
	CriteriaComparator<T> createCriteriaComparator();

	/**
	 * Decode a string into an instance of given data type.
	 */
	T convertFromString(String value);

	/**
	 * Obtain a value of given data type by field name from given cursor.
	 */
	T getCursorFieldValue(Cursor cursor, String field);
}
