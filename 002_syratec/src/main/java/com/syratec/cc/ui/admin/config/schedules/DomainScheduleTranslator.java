/*
 * Static helpers that turn a scheduler TimeInterval into display text: a day part, a time part,
 * and both joined by a space. The day part depends on the interval's concrete type, which is days
 * of the week, one specific date or a date range. The time part is either the all-day label or a
 * short-style "begin - end" time range. A null interval, or a subtype not checked here, gives
 * empty day text.
 */
package com.syratec.cc.ui.admin.config.schedules;

import com.syratec.constants.client.UIConstants;
import com.syratec.ivr.scheduler.DateRange;
import com.syratec.ivr.scheduler.DaysOfWeek;
import com.syratec.ivr.scheduler.SpecificDate;
import com.syratec.ivr.scheduler.TimeInterval;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ui.UIUtils;

import java.text.DateFormat;
import java.util.Calendar;

public class DomainScheduleTranslator {
    /**
     * The private constructor keeps the class static-only.
     */
    private DomainScheduleTranslator() {

    }

    public static String toDay(TimeInterval interval) {
        if (interval == null) {
            return "";
        }

        if (interval instanceof DaysOfWeek) {
            DaysOfWeek daysInterval = (DaysOfWeek) interval;

            return UIUtils.getDaysString(daysInterval.getDays());
        } else if (interval instanceof SpecificDate) {
            SpecificDate dateInterval = (SpecificDate) interval;

            return getText(dateInterval.getDate());
        } else if (interval instanceof DateRange) {
            DateRange rangeInterval = (DateRange) interval;

            String from = getText(rangeInterval.getBeginDate());
            String to = getText(rangeInterval.getEndDate());

            // A range renders as "from - to". A missing end date leaves the begin date followed by
            // " - ".
            return from + " - " + to;
		}

        return "";
    }

    public static String toTime(TimeInterval interval) {
        if (interval == null) {
            return "";
        }

        if (interval.isAllDay()) {
            return UIConstants.LABEL_ALL_DAY;
        }

        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        // Times are formatted in TimeInterval.CALENDAR_TIMEZONE instead of the JVM default zone.
        timeFormat.setTimeZone(TimeInterval.CALENDAR_TIMEZONE);

        String begin = timeFormat.format(interval.getBeginTime());
        String end = timeFormat.format(interval.getEndTime());

        return begin + " - " + end;
    }

    public static String toDayAndTime(TimeInterval interval) {
        // Both halves are empty for a null interval, so the result is a single space.
        return toDay(interval) + " " + toTime(interval);
    }

    private static String getText(DateValue dateValue) {
        String result = "";

        if (dateValue != null) {
            Calendar calendar = dateValue.getCalendar();

            // Dates use the default locale's short date style and the formatter's default time
            // zone, unlike toTime, which sets the calendar zone.
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

            result = df.format(calendar.getTime());
        }

        return result;
    }
}
