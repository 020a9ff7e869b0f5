/*
 * Days of the week numbered 1 to 7 from Sunday, the same numbering as java.util.Calendar's day
 * constants, with lookup by number and a set of all days.
 */
package com.syratec.ws.admin.service;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum DayOfWeek  {
	
	SUNDAY(1), MONDAY(2), TUESDAY(3),
	WEDNESDAY(4), THURSDAY(5), FRIDAY(6), SATURDAY(7);

	private int index;
	
	private DayOfWeek(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
	
	/**
	 * Scans all seven days in turn; an index such as 0 or 8 throws IllegalArgumentException.
	 */
	public static DayOfWeek indexToDay(int index) {
		for (DayOfWeek day : values()) {
			if (day.getIndex()==index) {
				return day;
			}
		}
		throw new IllegalArgumentException(String.format("Ivalid day index = %d", index));
	}

	public final static Set<DayOfWeek> AllDays = Collections.unmodifiableSet(new HashSet<DayOfWeek>(Arrays.asList
        (SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY)));
}
