package com.syratec.ws.admin.service;

import java.util.concurrent.TimeUnit;

/**
 * Unit of a timeout that is given as a number of units, e.g. 3 Hours.
 */
public enum TimePeriod {
    Minutes(TimeUnit.MINUTES),
    Hours(TimeUnit.HOURS),
    Days(TimeUnit.DAYS);

    private final TimeUnit unit;

    TimePeriod(TimeUnit unit) {
        this.unit = unit;
    }

    public static long toMilliseconds(TimePeriod period, Integer value) {
        return period.unit.toMillis(value);
    }

    /**
     * The largest unit that holds the milliseconds a whole number of times; Minutes otherwise.
     */
    public static TimePeriod getPeriod(long milliseconds) {
        // Largest unit first: 172,800,000 ms gives Days (2), not Hours (48); 7,200,000 ms gives
        // Hours (2).
        for (TimePeriod period : new TimePeriod[]{Days, Hours}) {
            long unitMillis = period.unit.toMillis(1);
            // Zero divides evenly by every unit, so it is sent to Minutes instead.
            if (milliseconds != 0 && milliseconds % unitMillis == 0) {
                return period;
            }
        }
        return Minutes;
    }

    public static Integer getPeriodValue(long milliseconds, TimePeriod period) {
        // Integer division drops the remainder, e.g. 90,000 ms in Minutes gives 1.
        return (int) (milliseconds / period.unit.toMillis(1));
    }
}
