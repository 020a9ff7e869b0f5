package com.syratec.ws.admin.rest.campaigns.model.schedule;

import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.Calendar;

/**
 * Day of the week of an IVR schedule interval; the domain value is the matching
 * {@link Calendar#DAY_OF_WEEK} number, 1 (Sunday) to 7 (Saturday).
 */
public enum RDayOfWeek implements DomainConvertable<Integer> {
    /**
     * Declared in Calendar order, so ordinal() + 1 equals the domain value; reordering the
     * constants breaks that.
     */
    SUNDAY(Calendar.SUNDAY),
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY);

    private final int calendarDay;

    RDayOfWeek(int calendarDay) {
        this.calendarDay = calendarDay;
    }

    @Override
    public Integer toDomain() {
        return calendarDay;
    }
}
