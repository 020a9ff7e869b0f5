/*
 * Holds what the schedule wizard step edits: a name, per-weekday flags, a start date and time
 * carried as a Calendar with its time zone, and an end date.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.ui.mvc.Model;
import com.syratec.util.DayOfWeek;

import java.util.Calendar;
import java.util.Date;

public interface ScheduleModel extends Model {

    String getScheduleName();

    void setScheduleName(String newName);

    boolean isWeekDayEnabled(DayOfWeek day);

    void setWeekDayState(DayOfWeek day, boolean selected);

    Calendar getStartDateTime();

    void setStartDateTime(Calendar value);

    Date getEndDate();

    void setEndDate(Date value);

}
