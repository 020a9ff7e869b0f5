/*
 * Compares millisecond timestamps by calendar day in the time zone passed to initContext, so two
 * times on the same local day compare equal. Every string-style operation throws.
 */
package com.syratec.ivr.common.util.systeminfo;

import java.util.Calendar;
import java.util.TimeZone;

public class DateCriteriaComparator implements CriteriaComparator<Long> {
    private static final String RCSID = "$Id$";

    public static final long MILLIS_IN_DAY = 24 * 60 * 60 * 1000;
    private TimeZone timeZone;

    @Override
    public boolean like(Long left, Long right) {
        throw new RuntimeException("LIKE operation is not applicable to Date data type");
    }

    @Override
    public boolean startWith(Long left, Long right) {
        throw new RuntimeException("STARTS_WITH operation is not applicable to Date data type");
    }
    @Override
    public boolean contain(Long left, Long right) {
        throw new RuntimeException("CONTAINS operation is not applicable to Date data type");
    }
    
    @Override
    public boolean endWith(Long left, Long right) {
        throw new RuntimeException("ENDS_WITH operation is not applicable to Date data type");
    }
    
    @Override
    public boolean regExp(Long left, Long right) {
        throw new RuntimeException("REG_EXP operation is not applicable to Date data type");
    }

    @Override
    public int compare(Long o1, Long o2) {
        // timeZone comes from initContext, which CriteriaCondition calls in its constructor before
        // any matching.
        Calendar cal1 = Calendar.getInstance(timeZone);
        cal1.setTimeInMillis(o1);
        // Because day of year is at most 366, year*366+day grows with every day. For example, 2023
        // day 365 gives 740783 and 2024 day 1 gives 740785.
        long l1 = cal1.get(Calendar.YEAR) * 366 + cal1.get(Calendar.DAY_OF_YEAR);
        cal1.setTimeInMillis(o2);
        long l2 = cal1.get(Calendar.YEAR) * 366 + cal1.get(Calendar.DAY_OF_YEAR);
        return Long.valueOf(l1).compareTo(l2);
    }

    @Override
    public void initContext(Object o) {
        //here we get TimeZone for comparison of two dates
        timeZone = (TimeZone) o;
    }
}
