/*
 * Each constant binds a DataTypesUtil that supplies its comparator, string conversion and cursor
 * access. SKILLS and CAMPAIGNS are handled exactly like LONG_ARRAY, and each constant gets its own
 * utility instance.
 */
package com.syratec.ivr.common.util.systeminfo;

/**
 * The enum of all supported data types.
 * @see DataTypesUtil
 */
public enum DataTypes {
	STRING(new StringUtil()),
	STRING_ARRAY(new StringArrayUtil()),
	LONG(new LongUtil()),
	LONG_ARRAY(new LongArrayUtil()),
	SKILLS(new LongArrayUtil()), 
	DATE(new DateUtil()),
	TIME(new TimeUtil()),
	NUMBER(new NumberUtil()),
	CAMPAIGNS(new LongArrayUtil());

	private DataTypesUtil utility;

	private DataTypes(DataTypesUtil utility) {
		this.utility = utility;
	}

	public DataTypesUtil getUtility() {
		return utility;
	}
}
