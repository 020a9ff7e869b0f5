package com.syratec.cc.ui.common.crmfieldtype;

/**
 * The patterns that dates, times and time periods are shown and typed in.
 */
public interface DisplayFormatGetter {

    /**
     * Each pattern is read by SimpleDateFormat. A date-time uses the date pattern, one space, then
     * the time pattern.
     */
    String getDateFormat();

    String getTimeFormat();

    String getTimePeriodFormat();
}
