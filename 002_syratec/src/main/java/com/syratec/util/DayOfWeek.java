package com.syratec.util;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * The days of the week, Sunday first, with their Calendar day numbers (1 for Sunday).
 */
public enum DayOfWeek {
    SUNDAY(Calendar.SUNDAY),
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY);

    private final int dayIndex;

    DayOfWeek(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    /**
     * The Calendar.DAY_OF_WEEK value of this day.
     */
    public int getDayIndex() {
        return dayIndex;
    }

    /**
     * The short localized name, e.g. "Mon".
     */
    public String getShortTitle() {
        // DateFormatSymbols weekday arrays are indexed by the Calendar constants (slot 0 is
        // unused), so dayIndex 1..7 selects the name directly. The names come from the default
        // locale.
        return DateFormatSymbols.getInstance().getShortWeekdays()[dayIndex];
    }

    public String getTitle() {
        return DateFormatSymbols.getInstance().getWeekdays()[dayIndex];
    }

    /**
     * @throws IllegalArgumentException for an index outside 1..7
     */
    public static DayOfWeek getByIndex(int dayIndex) {
        // There are only seven values, so a linear search is enough.
        for (DayOfWeek day : values()) {
            if (day.dayIndex == dayIndex) {
                return day;
            }
        }
        throw new IllegalArgumentException("Invalid day index: " + dayIndex);
    }
}
