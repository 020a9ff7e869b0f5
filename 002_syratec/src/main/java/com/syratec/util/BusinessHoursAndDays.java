package com.syratec.util;

import java.util.Calendar;

/**
 * The business hours of the week: each day is open or closed, with its opening hours.
 * Weekdays are open 9:00-17:00 by default.
 */
public class BusinessHoursAndDays extends HoursAndDaysBase {

    /**
     * A day with its open flag; a closed day is not enabled.
     */
    public static class BusinessDay extends HoursAndDaysBase.Day {

        public BusinessDay(int dayOfWeek, boolean open, int start, int end) {
            super(dayOfWeek, start, end);
            setEnabled(open);
        }

        public boolean isOpen() {
            return isEnabled();
        }

        public void setOpen(boolean open) {
            setEnabled(open);
        }
    }

    /**
     * Index 0 is Sunday; with Calendar.SUNDAY = 1, days[i] holds day of week i + 1.
     */
    private final BusinessDay[] days = new BusinessDay[7];

    public BusinessHoursAndDays() {
        super("BusinessHours");
        for (int i = 0; i < days.length; i++) {
            int dayOfWeek = Calendar.SUNDAY + i;
            // Days for which isWeekend holds start closed; every day starts with the default
            // hours.
            days[i] = new BusinessDay(dayOfWeek, !isWeekend(dayOfWeek), DEFAULT_START, DEFAULT_END);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <D extends HoursAndDaysBase.Day> D[] getDays() {
        // Returns the live array, not a copy; D must be BusinessDay or a supertype of it.
        return (D[]) days;
    }

    public BusinessDay[] getBusinessDays() {
        return days;
    }
}
