package com.syratec.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

/**
 * Date helpers for schedules and for range bounds of date formats.
 */
public final class DateUtils {

    /**
     * Calendar fields from the largest to the smallest, with the pattern letters that show them.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};
    /**
     * LETTERS[i] belongs to FIELDS[i]; both arrays must keep the same length and order.
     */
    private static final String[] LETTERS = {"yY", "ML", "dDEFu", "HhKkaB", "m", "s", "S"};

    private DateUtils() {
    }

    /**
     * Now, in the time zone with the given id (the default zone for null).
     */
    public static Calendar getCalendar(String timeZoneId) {
        // An unknown id gives GMT, not an error.
        return Calendar.getInstance(timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId));
    }

    /**
     * The start of the smallest unit that the date format shows, e.g. the first day of the month
     * for "MM/yyyy".
     */
    public static Date adjustMinBound(Date date, String dateFormat) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        truncate(c, smallestShownField(dateFormat));
        return c.getTime();
    }

    /**
     * The last millisecond of the smallest unit that the date format shows, e.g. 23:59:59.999 of
     * the day for "MM/dd/yyyy".
     */
    public static Date adjustMaxBound(Date date, String dateFormat) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int index = smallestShownField(dateFormat);
        truncate(c, index);
        if (index < FIELDS.length - 1) {
            // For example, "MM/yyyy" on 15 March gives 1 March, plus a month, minus 1 ms: 31 March
            // 23:59:59.999. The millisecond field needs no step.
            c.add(FIELDS[index], 1);
            c.add(Calendar.MILLISECOND, -1);
        }
        return c.getTime();
    }

    private static int smallestShownField(String dateFormat) {
        // Quoted text is dropped so its letters do not count. For example, 'at' would otherwise
        // add the hour letter 'a'.
        String pattern = dateFormat == null ? "" : dateFormat.replaceAll("'[^']*'", "");
        for (int i = FIELDS.length - 1; i >= 0; i--) {
            for (char letter : LETTERS[i].toCharArray()) {
                if (pattern.indexOf(letter) >= 0) {
                    return i;
                }
            }
        }
        // Null or no known letter means milliseconds, so the date is kept as it is.
        return FIELDS.length - 1;
    }

    private static void truncate(Calendar c, int index) {
        for (int i = index + 1; i < FIELDS.length; i++) {
            // Days of the month start at 1, every other field at 0.
            c.set(FIELDS[i], FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0);
        }
    }

    /**
     * The next run of a schedule after the given moment: runs start at startDate and repeat every
     * period; a weekly schedule runs at the start time on each of the given days. Runs after
     * endDate (when given) do not count.
     *
     * @return the time of the next run in milliseconds, or null when there is none
     */
    public static Long calculateNextDate(Calendar now, Date startDate, Date endDate, PeriodType periodType,
            Set<DayOfWeek> daysOfWeek) {
        if (startDate == null || periodType == null) {
            return null;
        }
        Calendar run = (Calendar) now.clone();
        run.setTime(startDate);
        long from = now.getTimeInMillis();
        if (periodType == PeriodType.WEEKLY && daysOfWeek != null && !daysOfWeek.isEmpty()) {
            // When the start is in the past, try today at the start's time of day, with
            // milliseconds cleared.
            if (run.getTimeInMillis() < from) {
                Calendar candidate = (Calendar) now.clone();
                candidate.set(Calendar.HOUR_OF_DAY, run.get(Calendar.HOUR_OF_DAY));
                candidate.set(Calendar.MINUTE, run.get(Calendar.MINUTE));
                candidate.set(Calendar.SECOND, run.get(Calendar.SECOND));
                candidate.set(Calendar.MILLISECOND, 0);
                run = candidate;
            }
            // Eight tries cover today and the same weekday a week later, needed when today's time
            // has passed.
            for (int i = 0; i < 8; i++) {
                if (run.getTimeInMillis() >= from && run.getTimeInMillis() >= startDate.getTime()
                        && daysOfWeek.contains(DayOfWeek.getByIndex(run.get(Calendar.DAY_OF_WEEK)))) {
                    return withinEnd(run, endDate);
                }
                run.add(Calendar.DAY_OF_MONTH, 1);
            }
            return null;
        }
        int periods = 0;
        // Always added to startDate, not stepwise, so monthly from 31 January gives 31 March, not
        // 28 March. A run exactly at now counts.
        while (run.getTimeInMillis() < from) {
            run.setTime(startDate);
            run.add(periodType.getCalendarField(), ++periods);
        }
        return withinEnd(run, endDate);
    }

    private static Long withinEnd(Calendar run, Date endDate) {
        // A run exactly at endDate still counts.
        if (endDate != null && run.getTimeInMillis() > endDate.getTime()) {
            return null;
        }
        return run.getTimeInMillis();
    }
}
