package com.syratec.cc.datatype.common;

import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.inf.interfaces.CRMFieldDataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks that a date or time written in the default form can be shown in a field's display format
 * without losing anything, e.g. that a value with seconds is not given to a format without them.
 */
public final class FormattedTimeChecker {

    private FormattedTimeChecker() {
    }

    /**
     * @param type DATE, TIME or DATE_TIME; other types are always satisfied
     * @param format the display pattern of the field
     * @param value the value in the default format of the type
     */
    public static boolean isFormatSatisfied(CRMFieldDataType type, String format, String value) {
        // Empty values and fields without a pattern pass.
        if (value == null || value.isEmpty() || format == null || format.isEmpty()) {
            return true;
        }
        SimpleDateFormat defaultFormat;
        switch (type) {
            case DATE:
                defaultFormat = (SimpleDateFormat) FormatterFactory.getDefaultDateFormat();
                break;
            case TIME:
                defaultFormat = (SimpleDateFormat) FormatterFactory.getDefaultTimeFormat();
                break;
            case DATE_TIME:
                defaultFormat = (SimpleDateFormat) FormatterFactory.getDefaultDateTimeFormat();
                break;
            default:
                return true;
        }
        try {
            Date date = defaultFormat.parse(value);
            SimpleDateFormat displayFormat = new SimpleDateFormat(format);
            // Same zone both ways, so the round trip compares one instant instead of one shifted
            // by an offset.
            displayFormat.setTimeZone(defaultFormat.getTimeZone());
            // Format, then parse back: whatever the display pattern drops comes back as zero, e.g.
            // 10:15:30 shown as HH:mm returns 10:15 and differs.
            Date shown = displayFormat.parse(displayFormat.format(date));
            return shown.getTime() == date.getTime();
        } catch (ParseException | IllegalArgumentException e) {
            return false;
        }
    }
}
