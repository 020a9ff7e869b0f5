package com.syratec.ws.admin.service;

import java.util.concurrent.TimeUnit;

/**
 * A duration given as days, hours, minutes and seconds; the static helpers convert it to and from
 * milliseconds and pass null through.
 */
public class Timer {

    private int days;
    private int hours;
    private int minutes;
    private int seconds;

    public Timer() {
    }

    public Timer(int days, int hours, int minutes, int seconds) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public static Long toMilliseconds(Timer timer) {
        if (timer == null) {
            return null;
        }
        // Parts need not be normalized: 0d 25:00:00 gives 90,000,000 ms, the same as 1d 01:00:00.
        return TimeUnit.DAYS.toMillis(timer.days) + TimeUnit.HOURS.toMillis(timer.hours)
                + TimeUnit.MINUTES.toMillis(timer.minutes) + TimeUnit.SECONDS.toMillis(timer.seconds);
    }

    /**
     * Like {@link #toMilliseconds(Timer)}, but a negative part is refused, naming the value in the
     * message.
     */
    public static Long toMilliseconds(Timer timer, String valueName) {
        // Null passes through and yields null; only a present timer with a negative part is
        // refused.
        if (timer != null && (timer.days < 0 || timer.hours < 0 || timer.minutes < 0 || timer.seconds < 0)) {
            throw new IllegalArgumentException(valueName + " must not have negative parts: " + timer);
        }
        return toMilliseconds(timer);
    }

    public static Long toSeconds(Timer timer) {
        Long millis = toMilliseconds(timer);
        // Exact for any Timer, since every part is a whole number of seconds.
        return millis == null ? null : TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    /**
     * Splits the milliseconds into days, hours, minutes and seconds; the rest below a second is
     * dropped.
     */
    public static Timer toTimer(long milliseconds) {
        long rest = milliseconds;
        // Each larger unit is taken off before the next, e.g. 90,061,000 ms gives 1d 01:01:01.
        int days = (int) TimeUnit.MILLISECONDS.toDays(rest);
        rest -= TimeUnit.DAYS.toMillis(days);
        int hours = (int) TimeUnit.MILLISECONDS.toHours(rest);
        rest -= TimeUnit.HOURS.toMillis(hours);
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(rest);
        rest -= TimeUnit.MINUTES.toMillis(minutes);
        return new Timer(days, hours, minutes, (int) TimeUnit.MILLISECONDS.toSeconds(rest));
    }

    @Override
    public String toString() {
        // Days are unpadded and the other parts use two digits, e.g. 1d 02:03:04. This text also
        // appears in the negative-parts message.
        return String.format("%dd %02d:%02d:%02d", days, hours, minutes, seconds);
    }
}
