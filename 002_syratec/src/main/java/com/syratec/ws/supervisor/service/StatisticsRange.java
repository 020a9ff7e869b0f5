/*
 * Statistics aggregation ranges chosen in ViewSettings and checked by its validate.
 */
package com.syratec.ws.supervisor.service;

public enum StatisticsRange {
	RollingHour, CurrentDay, CurrentWeek, CurrentMonth, Lifetime, CurrentShift
}
