package com.syratec.ws.admin.rest.campaigns.mapper;

import com.syratec.helper.VisitorResult;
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
import java.util.TimeZone;
import java.util.stream.Collectors;

public class ToDomainScheduleIntervalMapper extends VisitorResult<TimeInterval>
        implements RScheduleInterval.RScheduleIntervalVisitor {

    /**
     * Zone in which minute-of-day values are turned into Date objects; fixed for the visitor's
     * lifetime.
     */
    private final TimeZone timeZone;

    /**
     * Null input gives null instead of an exception; otherwise a fresh visitor is used per call,
     * so no result leaks between conversions.
     */
    public static TimeInterval toDomainTimeInterval(RScheduleInterval restInterval, TimeZone timeZone) {
        if (restInterval == null) {
            return null;
        }

        ToDomainScheduleIntervalMapper visitor = new ToDomainScheduleIntervalMapper(timeZone);
        restInterval.accept(visitor);
        return visitor.getResult();
    }

    @Override
    public void visit(RDateRangeScheduleInterval interval) {
        DateRange dateRange = new DateRange();
        setDomainTimeIntervalTo(dateRange, interval, timeZone);

        RDateValue startDate = interval.getStartDate();
        RDateValue untilDate = interval.getUntilDate();
        // Dates are set only when both ends are present; with either one missing the range keeps
        // no dates at all. Domain dates are always built non-secure.
        if (startDate != null && untilDate != null) {
            dateRange.setBeginDate(new DateValue(false, startDate.getYear(), startDate.getMonth(), startDate.getDay()));
            dateRange.setEndDate(new DateValue(false, untilDate.getYear(), untilDate.getMonth(), untilDate.getDay()));
        }
        setResult(dateRange);
    }

    @Override
    public void visit(RSpecificDateScheduleInterval interval) {
        SpecificDate specificDate = new SpecificDate();
        setDomainTimeIntervalTo(specificDate, interval, timeZone);

        RDateValue restDate = interval.getDate();
        if (restDate != null) {
            specificDate.setDate(new DateValue(false, restDate.getYear(), restDate.getMonth(), restDate.getDay()));
        }
        setResult(specificDate);
    }

    @Override
    public void visit(RDaysOfWeekScheduleInterval interval) {
        DaysOfWeek daysOfWeek = new DaysOfWeek();
        setDomainTimeIntervalTo(daysOfWeek, interval, timeZone);

        // Any failure while mapping the weekdays, including a null days list, is rethrown as an
        // incorrect-argument error.
        try {
            daysOfWeek.setDays(interval.getDays().stream().map(RDayOfWeek::toDomain).collect(Collectors.toSet()));
        } catch (Exception e) {
            throw RestAdminException.incorrectArgument(e, "Failed to set days of week interval");
        }
        setResult(daysOfWeek);
    }

    private void setDomainTimeIntervalTo(TimeInterval domainInterval, RScheduleInterval restInterval, TimeZone timeZone) {
        if (restInterval == null) {
            return;
        }
        // All-day wins: when set, the minute fields are ignored. If the interval is neither
        // all-day nor has both minutes, the domain interval is left untouched.
        if (restInterval.getAllDay()) {
            domainInterval.setAllDay(restInterval.getAllDay());
        } else if (restInterval.getStartMinuteOfDay() != null && restInterval.getUntilMinuteOfDay() != null) {
            try {
                // Minute of day splits into hour and minute, e.g. 570 gives 9 and 30, 1439 gives
                // 23 and 59.
                int startHour = restInterval.getStartMinuteOfDay() / 60;
                int startMinute = restInterval.getStartMinuteOfDay() % 60;
                int untilHour = restInterval.getUntilMinuteOfDay() / 60;
                int untilMinute = restInterval.getUntilMinuteOfDay() % 60;

                domainInterval.setTimeInterval(getScheduleTimeOfDay(startHour, startMinute, timeZone), getScheduleTimeOfDay(untilHour, untilMinute, timeZone));
            } catch (Exception e) {
                // Errors from either conversion step are reported under this one message.
                throw RestAdminException.incorrectArgument(e, "Failed to set days of week time interval");
            }
        }
    }

    /**
     * Starts from the epoch instant seen in the given zone, then replaces only hour and minute, so
     * seconds and milliseconds stay as they were at the epoch. For zones behind UTC the local day
     * holding the epoch is the previous calendar day, so the date part of the result depends on
     * the zone.
     */
    private static Date getScheduleTimeOfDay(int hours, int minutes, TimeZone timeZone) {
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTime(new Date(0));
        cal.set(Calendar.HOUR_OF_DAY, hours);
        cal.set(Calendar.MINUTE, minutes);
        return cal.getTime();
    }

    public ToDomainScheduleIntervalMapper(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
