/*
 * Ties each period to a java.util.Calendar field; Calendar.add with that field and 1 moves a date
 * forward one period, so DAILY adds one day.
 */
package com.syratec.util;

import java.util.Calendar;

public enum PeriodType {
    HOURLY(Calendar.HOUR_OF_DAY),
    DAILY(Calendar.DAY_OF_MONTH),
    WEEKLY(Calendar.WEEK_OF_YEAR),
    MONTHLY(Calendar.MONTH);

    private final int calendarField;

    PeriodType(int calendarField) {
        this.calendarField = calendarField;
    }

    /**
     * The Calendar field that one period adds to.
     */
    public int getCalendarField() {
        return calendarField;
    }
}
