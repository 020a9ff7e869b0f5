/*
 * Presents an array of skill records through the ArrayCursor interface: the constructor passes the
 * records and their ids to the superclass, and only the "name" field can be read.
 */
package com.syratec.ivr.common;

import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.ivr.common.util.LogWrapper;
import com.syratec.ivr.common.util.systeminfo.ArrayCursor;
import com.syratec.ivr.common.util.systeminfo.DataTypes;

public class SkillCursor extends ArrayCursor<UserGroupFullValue> {
	private LogWrapper logger; 
	
	SkillCursor(String[] fields, UserGroupFullValue[] data, LogWrapper logger) {
		super(fields, data, extractIds(data));
		this.logger = logger;
	}
	
	/**
	 * Builds the id array in the same order as the records, so position i in both refers to the
	 * same skill.
	 */
	private static long[] extractIds(UserGroupFullValue[] recs) {
		long[] result = new long[recs.length];
		for(int i=0; i<recs.length; i++)
			result[i] = recs[i].getId();
		return result;
	}

	@Override
	public String getAsString(String field) {
		UserGroupFullValue currentSkill = dataSource[index];
		String result = null;
		// Any field other than "name", including null, is logged and rejected, matching getType.
		if("name".equals(field)) {
			result = currentSkill.getName();
		} else {
			String msg = "SkillCursor. Required field '"+field+"' is not of String type";
			logger.error(msg);
			throw new IllegalArgumentException(msg);
		}
		return result;
	}

	@Override
	public DataTypes getType(String field) {
		if("name".equals(field))
			return DataTypes.STRING;
		else {
			String msg = "SkillCursor.getType(). Required field '"+field+"' is invalid";
			logger.error(msg);
			throw new IllegalArgumentException(msg);
		}
	}
}
