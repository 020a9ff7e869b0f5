/*
 * Notified by IvrSchedule after its entries or time zone change.
 */
package com.syratec.ivr.scheduler;

public interface IvrScheduleListener {
	public void onScheduleUpdated();
}
