/*
 * Counts calls within fixed windows that are timeout seconds long and aligned to the local time
 * zone, using atomics so that callers need no lock. getValue and checkIfExceeded first clear the
 * count if the last increment fell in an earlier window. increment records its own time so that
 * later reads can tell.
 */
package com.syratec.ws.management.limits;

import com.syratec.ws.utils.CommonUtils;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CallCounter {

    private final AtomicInteger value;
    private final AtomicLong lastAccessTime = new AtomicLong(System.currentTimeMillis());
    private final Long timeout;

    public CallCounter(Long timeout) throws IllegalArgumentException {
        this.value = new AtomicInteger(0);
        this.timeout = timeout;
    }

    public Long getTimeout() {
        return timeout;
    }

    public long getValue() {
        resetIfExpired();

        return value.get();
    }

    public boolean checkIfExceeded(Integer limit) {
        resetIfExpired();

        long currentValue = value.get();
        // A null or zero limit means unlimited. Otherwise the test is >= because it runs before
        // the call is counted: with a limit of 5, counts 0 to 4 pass and the call that finds 5 is
        // refused.
        if (limit != null && !limit.equals(0)) {
            return currentValue >= limit;
        } else {
            return false;
        }
    }

    public void increment() {
        lastAccessTime.set(System.currentTimeMillis());
        this.value.incrementAndGet();
    }
    
    public void reset() {
        this.value.set(0);
    }
    
    private static final Calendar SystemCalendar = Calendar.getInstance(TimeZone.getDefault());
    
    /**
     * Both instants are shifted by the zone offset and turned into seconds, and then their window
     * numbers are compared. With a timeout of 86400, an increment at local 23:59:59 is second
     * 86399, in window 0. A read at 00:00:01 the next day is second 86401, in window 1, so the
     * count resets. timeout must be non-null and non-zero for the division to work.
     */
    private void resetIfExpired() {
        long currentTime = System.currentTimeMillis();
        long accessTime = lastAccessTime.get();
        currentTime += SystemCalendar.getTimeZone().getOffset(currentTime);
        accessTime += SystemCalendar.getTimeZone().getOffset(accessTime);
        currentTime /= 1000;
        accessTime /= 1000;

        if (accessTime / timeout < currentTime / timeout) {
            reset();
        }
    }

    @Override
    public String toString() {
        return CommonUtils.formatString("%d", value.longValue());
    }
}
