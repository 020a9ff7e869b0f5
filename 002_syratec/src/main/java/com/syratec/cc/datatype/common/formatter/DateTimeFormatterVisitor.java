package com.syratec.cc.datatype.common.formatter;

import com.syratec.inf.interfaces.CRMFieldDataType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Builds the display formats of date and time fields from the patterns of their restrictions,
 * showing the values in a given time zone.
 */
public class DateTimeFormatterVisitor {

    private static final DateTimeFormatterVisitor INSTANCE = new DateTimeFormatterVisitor();

    protected DateTimeFormatterVisitor() {
    }

    public static DateTimeFormatterVisitor getInstance() {
        return INSTANCE;
    }

    /**
     * @param type DATE, TIME or DATE_TIME
     * @param datePattern the DATE_FORMAT restriction, or null for the default
     * @param timePattern the TIME_FORMAT restriction, or null for the default
     * @param timeZone the zone shown; dates and times without a date are always shown as kept
     */
    public DateFormat getFormat(CRMFieldDataType type, String datePattern, String timePattern, TimeZone timeZone) {
        // An empty pattern falls back to the default just like null.
        String date = datePattern == null || datePattern.isEmpty() ? FormatterFactory.DEFAULT_DATE_PATTERN : datePattern;
        String time = timePattern == null || timePattern.isEmpty() ? FormatterFactory.DEFAULT_TIME_PATTERN : timePattern;
        SimpleDateFormat format;
        switch (type) {
            case DATE:
                format = new SimpleDateFormat(date);
                // DATE and TIME ignore the given zone, so they read and show exactly as kept.
                format.setTimeZone(FormatterFactory.DB_TIME_ZONE);
                break;
            case TIME:
                format = new SimpleDateFormat(time);
                format.setTimeZone(FormatterFactory.DB_TIME_ZONE);
                break;
            case DATE_TIME:
                // E.g. patterns dd.MM.yyyy and HH:mm give "dd.MM.yyyy HH:mm".
                format = new SimpleDateFormat(date + " " + time);
                // A null zone falls back to the database zone.
                format.setTimeZone(timeZone == null ? FormatterFactory.DB_TIME_ZONE : timeZone);
                break;
            default:
                throw new IllegalArgumentException("not a date or time type: " + type);
        }
        // Strict parsing: out-of-range parts such as month 13 fail instead of rolling over.
        format.setLenient(false);
        return format;
    }
}
