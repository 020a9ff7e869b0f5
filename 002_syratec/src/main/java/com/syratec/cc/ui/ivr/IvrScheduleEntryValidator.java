/*
 * Checks an IVR schedule as a whole, or a single entry of it, and returns the outcome as an
 * IvrScheduleValidationResult.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.interfaces.IvrScheduleValidationResult;
import com.syratec.ivr.scheduler.IvrSchedule;
import com.syratec.ivr.scheduler.ScheduleEntry;

public interface IvrScheduleEntryValidator {
    IvrScheduleValidationResult validateSchedule(IvrSchedule schedule);
    IvrScheduleValidationResult validateScheduleEntry(ScheduleEntry scheduleEntry);
}
