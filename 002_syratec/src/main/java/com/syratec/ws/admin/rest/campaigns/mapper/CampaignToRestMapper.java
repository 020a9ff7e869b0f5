package com.syratec.ws.admin.rest.campaigns.mapper;

import com.syratec.ivr.scheduler.DateRange;
import com.syratec.ivr.scheduler.DaysOfWeek;
import com.syratec.ivr.scheduler.SpecificDate;
import com.syratec.ivr.scheduler.TimeInterval;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RDateRangeScheduleInterval;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RDayOfWeek;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RDaysOfWeekScheduleInterval;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RScheduleInterval;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RSpecificDateScheduleInterval;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RDateValue;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

/**
 * Maps server campaign schedule values to their REST views; the reverse of
 * {@link ToDomainScheduleIntervalMapper}.
 */
public final class CampaignToRestMapper {

    private CampaignToRestMapper() {
    }

    /**
     * Null for a null interval. Times of day are given as minutes of the day in the given time
     * zone; an all-day interval has no times.
     */
    public static RScheduleInterval toRestInterval(TimeInterval domainInterval, TimeZone timeZone) {
        if (domainInterval == null) {
            return null;
        }
        boolean allDay = domainInterval.isAllDay();
        Integer startMinuteOfDay = allDay ? null : minuteOfDay(domainInterval.getBeginTime(), timeZone);
        Integer untilMinuteOfDay = allDay ? null : minuteOfDay(domainInterval.getEndTime(), timeZone);

        if (domainInterval instanceof SpecificDate) {
            SpecificDate specificDate = (SpecificDate) domainInterval;
            return new RSpecificDateScheduleInterval(startMinuteOfDay, untilMinuteOfDay, allDay,
                    toRestDate(specificDate.getDate()));
        }
        if (domainInterval instanceof DateRange) {
            DateRange dateRange = (DateRange) domainInterval;
            return RDateRangeScheduleInterval.builder()
                    .startMinuteOfDay(startMinuteOfDay)
                    .untilMinuteOfDay(untilMinuteOfDay)
                    .allDay(allDay)
                    .startDate(toRestDate(dateRange.getBeginDate()))
                    .untilDate(toRestDate(dateRange.getEndDate()))
                    .build();
        }
        if (domainInterval instanceof DaysOfWeek) {
            List<RDayOfWeek> days = ((DaysOfWeek) domainInterval).getDays().stream()
                    .map(CampaignToRestMapper::toRestDayOfWeek)
                    .collect(Collectors.toList());
            return new RDaysOfWeekScheduleInterval(startMinuteOfDay, untilMinuteOfDay, allDay, days);
        }
        throw RestAdminException.serverError("Unsupported schedule interval type [%s]", domainInterval.getClass().getName());
    }

    /**
     * The domain keeps times as hours and minutes read in GMT from a time of day built in the
     * schedule's zone, so reading the stored time in that zone gives the time of day back.
     */
    private static int minuteOfDay(Date time, TimeZone timeZone) {
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTime(time);
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    private static RDateValue toRestDate(DateValue domainDate) {
        if (domainDate == null) {
            return null;
        }
        return RDateValue.builder()
                .secure(false)
                .year(domainDate.getYear())
                .month(domainDate.getMonth())
                .day(domainDate.getDay())
                .build();
    }

    private static RDayOfWeek toRestDayOfWeek(Integer calendarDay) {
        for (RDayOfWeek day : RDayOfWeek.values()) {
            if (day.toDomain().equals(calendarDay)) {
                return day;
            }
        }
        throw RestAdminException.serverError("Invalid day of week [%s]", calendarDay);
    }
}
