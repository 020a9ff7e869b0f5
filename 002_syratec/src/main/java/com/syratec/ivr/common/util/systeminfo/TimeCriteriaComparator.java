/*
 * Orders epoch-millisecond Long values by time of day only, ignoring the date, in the time zone
 * that initContext sets. The text-pattern operations throw a RuntimeException. compare builds its
 * Calendar from the stored zone.
 */
package com.syratec.ivr.common.util.systeminfo;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Compares time values by their time of day in the configured time zone.
 */
public class TimeCriteriaComparator implements CriteriaComparator<Long> {

    private static final String RCSID = "$Id$";
    public static final long MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
    private TimeZone timeZone;

    /**
     * {@inheritDoc}
     */
    public boolean like(Long left, Long right) {
        throw new RuntimeException("LIKE operation is not applicable to Time data type");
    }

    /**
     * {@inheritDoc}
     */
    public boolean startWith(Long left, Long right) {
        throw new RuntimeException("STARTS_WITH operation is not applicable to Time data type");
    }

    /**
     * {@inheritDoc}
     */
    public boolean contain(Long left, Long right) {
        throw new RuntimeException("CONTAINS operation is not applicable to Time data type");
    }

    /**
     * {@inheritDoc}
     */
    public boolean endWith(Long left, Long right) {
        throw new RuntimeException("ENDS_WITH operation is not applicable to Time data type");
    }

    /**
     * {@inheritDoc}
     */
    public boolean regExp(Long left, Long right) {
        throw new RuntimeException("REG_EXP operation is not applicable to Time data type");
    }

    /**
     * Reduces each value to milliseconds since local midnight by folding hours, minutes and
     * seconds together and scaling to millis. Example in UTC: 1,000 (00:00:01.000 on one day) and
     * 86,401,000 (00:00:01.000 on the next day) both become 1000, so they compare as equal. A
     * single Calendar instance is reused for both values.
     */
    public int compare(Long o1, Long o2) {
        Calendar cal1 = Calendar.getInstance(timeZone);
        cal1.setTimeInMillis(o1);
        long l1 = ((cal1.get(Calendar.HOUR_OF_DAY) * 60 + cal1.get(Calendar.MINUTE)) * 60 + cal1.get(Calendar.SECOND))
                * 1000 + cal1.get(Calendar.MILLISECOND);

        cal1.setTimeInMillis(o2);
        long l2 = ((cal1.get(Calendar.HOUR_OF_DAY) * 60 + cal1.get(Calendar.MINUTE)) * 60 + cal1.get(Calendar.SECOND))
                * 1000 + cal1.get(Calendar.MILLISECOND);
        return Long.valueOf(l1).compareTo(Long.valueOf(l2));
    }

    public void initContext(Object context) {
        // Casts the context to TimeZone, so any other non-null object throws ClassCastException.
        this.timeZone = (TimeZone) context;
    }
}
