/*
 * Immutable duration held as a signed count of milliseconds. Static factories build it from day,
 * hour, minute and second parts, compareTo orders it by that count, and toString splits it back
 * into days and h:m:s.
 */
package com.syratec.ws.validators;

public class TimeValue
        implements Comparable<TimeValue> {
    private static final int MILLISECONDS_IN_SECOND = 1000;
    private static final int MILLISECONDS_IN_MINUTE = MILLISECONDS_IN_SECOND * 60;
    private static final int MILLISECONDS_IN_HOUR = MILLISECONDS_IN_MINUTE * 60;
    /**
     * 86,400,000 still fits in an int, but multiplying it by a day count may not, so the factories
     * widen to long first.
     */
    private static final int MILLISECONDS_IN_DAY = MILLISECONDS_IN_HOUR * 24;
    /**
     * Shared by every zeroInstance call, which works because value is final.
     */
    private static final TimeValue zeroInstance = new TimeValue(0);

    private final long value;    // milliseconds

    public TimeValue(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Each remainder is below one day, so the int cast cannot overflow; for example 90,061,000
        // ms gives 1 second, 1 minute, 1 hour and 1 day, printed as "1 days 1h:1m:1s".
        int seconds = (int) (value % MILLISECONDS_IN_MINUTE) / MILLISECONDS_IN_SECOND;
        int minutes = (int) (value % MILLISECONDS_IN_HOUR) / MILLISECONDS_IN_MINUTE;
        int hours = (int) (value % MILLISECONDS_IN_DAY) / MILLISECONDS_IN_HOUR;
        int days = (int) (value / MILLISECONDS_IN_DAY);
        return String.format("%d days %dh:%dm:%ds", days, hours, minutes, seconds);
    }

    @Override
    public int compareTo(TimeValue o) {
        // Explicit comparisons avoid subtracting two longs, which could overflow or lose bits if
        // narrowed to int.
        if (o.value > value) {
            return -1;
        } else if (o.value < value) {
            return 1;
        } else {
            return 0;
        }
    }

    public static TimeValue zeroInstance() {
        return zeroInstance;
    }

    public static TimeValue newInstance(int days, int hours, int minutes, int seconds) {
        // Each product is widened before multiplying, so 30 days (2,592,000,000 ms) does not
        // overflow int.
        long time = seconds * (long) MILLISECONDS_IN_SECOND;
        time += minutes * (long) MILLISECONDS_IN_MINUTE;
        time += hours * (long) MILLISECONDS_IN_HOUR;
        time += days * (long) MILLISECONDS_IN_DAY;
        return new TimeValue(time);
    }

    public static TimeValue newInstance(int hours, int minutes, int seconds) {
        return newInstance(0, hours, minutes, seconds);
    }

    public static TimeValue newInstance(int minutes, int seconds) {
        return newInstance(0, 0, minutes, seconds);
    }

    public static TimeValue newInstance(int seconds) {
        return newInstance(0, 0, 0, seconds);
    }

    public long getValue() {
        return value;
    }
}
