/*
 * Builds enabled SUM schedules with a type, period and start date, and checks the next run time
 * that updateNextRunTime computes from the current clock. The cases are daily, weekly, monthly
 * from the 31st, the immediate-execution date, an end date and a realtime type. Each start is
 * placed relative to now, so the expected value is exact. getNextRunTime gives milliseconds, or
 * null when no run is due.
 */
package com.syratec.scheduler.sum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.syratec.scheduler.ScheduleType;
import com.syratec.scheduler.sum.SumAppClasses.SumSchedule;
import com.syratec.util.DayOfWeek;
import com.syratec.util.PeriodType;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import org.junit.jupiter.api.Test;

/** When a SUM import schedule next runs, as the admin web service sets one up and the server updates it. */
class SumScheduleTest {

    /**
     * Every schedule built here is enabled; only the type, period and start differ.
     */
    private static SumSchedule schedule(ScheduleType type, PeriodType period, Calendar start) {
        SumSchedule schedule = new SumSchedule();
        schedule.setType(type);
        schedule.setPeriodType(period);
        schedule.setStartDate(start.getTime());
        schedule.setEnabled(true);
        return schedule;
    }

    /**
     * Works on a clone so the caller's start stays unchanged for later comparisons, and adds
     * calendar days rather than fixed 24-hour spans.
     */
    private static long plusDays(Calendar c, int days) {
        Calendar copy = (Calendar) c.clone();
        copy.add(Calendar.DAY_OF_MONTH, days);
        return copy.getTimeInMillis();
    }

    @Test
    void dailyScheduleRunsAtItsStartTimeAndStopsWhenEndedOrNotScheduled() {
        Calendar start = Calendar.getInstance();
        // Two days back and one hour ahead: with now at 12:00 the start is 13:00 two days ago, so
        // the next run is today at 13:00, start plus two days.
        start.add(Calendar.DAY_OF_MONTH, -2);
        start.add(Calendar.HOUR_OF_DAY, 1);
        // Milliseconds are cleared so the computed run time can match exactly.
        start.set(Calendar.MILLISECOND, 0);
        SumSchedule daily = schedule(ScheduleType.FtpWS, PeriodType.DAILY, start);

        daily.updateNextRunTime(false);
        assertEquals(plusDays(start, 2), daily.getNextRunTime(), "the coming start time, in an hour");
        // true skips the coming run and gives the one after it, start plus three days.
        daily.updateNextRunTime(true);
        assertEquals(plusDays(start, 3), daily.getNextRunTime(), "a forced update moves past the run due now");

        // An end one millisecond before the coming run leaves no run inside the window, so the
        // result is null.
        daily.setEndDate(new Date(plusDays(start, 2) - 1));
        daily.updateNextRunTime(false);
        assertNull(daily.getNextRunTime(), "no run after the end date");

        // The end is removed so that only the realtime type explains the null below.
        daily.setEndDate(null);
        daily.setType(ScheduleType.RealtimeWS);
        daily.updateNextRunTime(false);
        assertNull(daily.getNextRunTime(), "a realtime schedule has no run time");
    }

    @Test
    void weeklyScheduleRunsOnTheNextChosenDayAtTheStartTime() {
        Calendar now = Calendar.getInstance();
        Calendar start = (Calendar) now.clone();
        // Fourteen days and an hour back: the start falls on today's weekday at an hour before
        // now, so today's slot is already past.
        start.add(Calendar.DAY_OF_MONTH, -14);
        start.add(Calendar.HOUR_OF_DAY, -1);
        start.set(Calendar.MILLISECOND, 0);
        Calendar expected = (Calendar) now.clone();
        // The only chosen day is two days ahead, at the start's time: with now on a Monday at
        // 12:00 and the start at 11:00, the next run is Wednesday at 11:00.
        expected.add(Calendar.DAY_OF_MONTH, 2);
        expected.set(Calendar.HOUR_OF_DAY, start.get(Calendar.HOUR_OF_DAY));
        expected.set(Calendar.MINUTE, start.get(Calendar.MINUTE));
        expected.set(Calendar.SECOND, start.get(Calendar.SECOND));
        expected.set(Calendar.MILLISECOND, 0);
        SumSchedule weekly = schedule(ScheduleType.FtpUI, PeriodType.WEEKLY, start);
        weekly.setDaysOfWeek(EnumSet.of(DayOfWeek.getByIndex(expected.get(Calendar.DAY_OF_WEEK))));

        weekly.updateNextRunTime(false);
        assertEquals(expected.getTimeInMillis(), weekly.getNextRunTime());
    }

    @Test
    void immediateImportRunsOnceThenHasNoRunTime() {
        Calendar immediate = Calendar.getInstance();
        // A schedule started at IMMEDIATE_EXECUTION_DATE runs once at exactly that date; the
        // second update finds it done and clears the run time.
        immediate.setTime(SumAppClasses.IMMEDIATE_EXECUTION_DATE);
        SumSchedule once = schedule(ScheduleType.FtpWS, PeriodType.DAILY, immediate);

        once.updateNextRunTime(false);
        assertEquals(SumAppClasses.IMMEDIATE_EXECUTION_DATE.getTime(), once.getNextRunTime());
        once.updateNextRunTime(false);
        assertNull(once.getNextRunTime(), "after the run it is not due again");
    }

    @Test
    void monthlyScheduleFromThe31stRunsOnEachMonthsLastDay() {
        // Started on 31 January of last year: every later run is on the 31st, or the last day of a shorter month.
        Calendar start = Calendar.getInstance();
        // Starts on 31 January at 10:00:00 a year back, so a month-end run is always due: in April
        // it falls on the 30th, in February on the 28th or 29th.
        start.set(start.get(Calendar.YEAR) - 1, Calendar.JANUARY, 31, 10, 0, 0);
        start.set(Calendar.MILLISECOND, 0);
        SumSchedule monthly = schedule(ScheduleType.FtpWS, PeriodType.MONTHLY, start);

        monthly.updateNextRunTime(false);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(monthly.getNextRunTime());
        // getActualMaximum gives the length of the run's own month, so the check holds for 31-day
        // and shorter months alike.
        assertEquals(next.getActualMaximum(Calendar.DAY_OF_MONTH), next.get(Calendar.DAY_OF_MONTH));
        assertEquals(10, next.get(Calendar.HOUR_OF_DAY));
    }
}
