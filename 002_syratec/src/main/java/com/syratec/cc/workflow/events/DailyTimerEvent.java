package com.syratec.cc.workflow.events;

import com.syratec.cc.workflow.TimeEvent;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * An event that comes every day, or on the chosen days of the week, at a time of day in a time
 * zone.
 */
public class DailyTimerEvent implements TimeEvent {

    /** Every day of the week (bits 1 to 7, see {@link Calendar#DAY_OF_WEEK}). */
    public static final int ALL_DAYS = 0xFF;

    private final int hour;
    private final int min;
    private final int sec;
    private final String timeZone;
    /**
     * Only bits 1 to 7 are tested (SUNDAY = 1 ... SATURDAY = 7), so bit 0 of ALL_DAYS is never
     * read. Monday to Friday is bits 2 to 6, 0x7C.
     */
    private final int daysBits;

    public DailyTimerEvent(int hour, int min, int sec, String timeZone) {
        this(hour, min, sec, timeZone, ALL_DAYS);
    }

    /**
     * @param daysBits the days of the week, bit n set for {@link Calendar#DAY_OF_WEEK} n
     */
    public DailyTimerEvent(int hour, int min, int sec, String timeZone, int daysBits) {
        this.hour = hour;
        this.min = min;
        this.sec = sec;
        this.timeZone = timeZone;
        this.daysBits = daysBits;
    }

    /** The next moment of the event from now, in milliseconds since the epoch. */
    @Override
    public long getTime() {
        return getTimeAfter(System.currentTimeMillis());
    }

    /** The first moment of the event after the given one. */
    public long getTimeAfter(long millis) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        cal.setTimeInMillis(millis);
        // First candidate: the wanted time of day on the same date as millis, in the event's zone.
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);
        cal.set(Calendar.SECOND, sec);
        cal.set(Calendar.MILLISECOND, 0);
        // Moves one day ahead while the candidate is not strictly after millis or falls on an
        // unselected day. Eight steps cover a time already passed today plus a full week. With no
        // day bit set, the result after the eighth step is returned unchecked. For a daily 09:00
        // event, millis at exactly 09:00 gives 09:00 the next day.
        for (int i = 0; i < 8 && (cal.getTimeInMillis() <= millis || !isDaySet(cal.get(Calendar.DAY_OF_WEEK))); i++) {
            cal.add(Calendar.DATE, 1);
            // Setting the fields again after the day step keeps the wall-clock time when the step
            // crosses a daylight saving change.
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, min);
            cal.set(Calendar.SECOND, sec);
        }
        return cal.getTimeInMillis();
    }

    private boolean isDaySet(int day) {
        // Wednesday (4) tests 1 << 4, which is 0x10.
        return (daysBits & (1 << day)) != 0;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getSec() {
        return sec;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getDaysBits() {
        return daysBits;
    }

    @Override
    public boolean equals(Object o) {
        // Class equality, so an instance of a subclass never equals a DailyTimerEvent.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        DailyTimerEvent other = (DailyTimerEvent) o;
        return hour == other.hour && min == other.min && sec == other.sec && daysBits == other.daysBits
                && (timeZone == null ? other.timeZone == null : timeZone.equals(other.timeZone));
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals.
        return ((hour * 60 + min) * 60 + sec) * 31 + daysBits + (timeZone == null ? 0 : timeZone.hashCode());
    }

    @Override
    public String toString() {
        // Leaves out daysBits and does not pad, for example "DailyTimerEvent[9:5:0 UTC]".
        return getClass().getSimpleName() + "[" + hour + ":" + min + ":" + sec + " " + timeZone + "]";
    }
}
