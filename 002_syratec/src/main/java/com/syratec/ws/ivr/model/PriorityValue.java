package com.syratec.ws.ivr.model;

import com.syratec.util.StrUtils;

import java.util.Map;

/**
 *
 * Object holds value of priority change. Value of priority can be int or variable. 
 * When value isnt integer or variable dont contain integer or value is null then
 * priority increase dont change anything.
 * If value is integer than priority increase or decrease with same value.
 *
 */
public class PriorityValue {

	/**
	 * DECRISE is spelled as it stands and is referenced by that name elsewhere.
	 */
	public enum ChangeType { INCREASE, DECRISE};
	
	private final boolean variable;
	private final String value;
	private final ChangeType type;
	
	public PriorityValue(String value, boolean variable, ChangeType type) {
		this.variable = variable;
		this.value = value;
		this.type = type;
	}

	/**
	 * Calculate priority value based on current variables and type of value. When priority is not 
	 * integer or is not set than return null.
	 * Calculation for increase is value and for decrease is -value.
	 * @param vars variables to resolve.
	 * 
	 * @return null when is priority not integer otherwise Integer increase or decrease by this value.
	 */
	public Integer generate(Map<String, String> vars) {
		// For a variable, value holds the variable name and is looked up in vars; a missing
		// variable yields null and so no change.
		String priority = variable ? vars.get(value) : value;

		if (StrUtils.isBlank(priority)) {
			return null;
		}
		
		try {
			// Decrease negates the parsed number, e.g. "5" gives -5. Non-numeric text or
			// out-of-int-range values end up in the catch and yield null.
			return type == ChangeType.INCREASE ? Integer.valueOf(priority) : Integer.valueOf(- Integer.parseInt(priority));
		} catch (Exception ex) {
			// when priority is not integer
			return null;
		}
	}
}
