package com.syratec.inf.interfaces;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats values the way the logged-in user sees them: dates and times in the user's time zone,
 * with the pattern given.
 */
public class UserFormat {

    /**
     * Read once, when the object is built; a later change of the default zone applies only after
     * updateTimeZone.
     */
    private TimeZone timeZone = TimeZone.getDefault();

    /** Takes the current default time zone, which the client sets to the user's zone at login. */
    public void updateTimeZone() {
        timeZone = TimeZone.getDefault();
    }

    /** Formats a moment, given in epoch milliseconds, with a date pattern. */
    public String fmt(long millis, String fmt) {
        // For example, 0 with pattern "yyyy" gives "1970" when the zone is UTC.
        return fmt(new Date(millis), fmt);
    }

    /**
     * Formats a date with a date pattern and a number with a decimal pattern; anything else, or a
     * value with no pattern, is shown as its text. Null is shown as an empty text.
     */
    public String fmt(Object value, String fmt) {
        if (value == null) {
            return "";
        }
        if (fmt == null || fmt.isEmpty()) {
            return String.valueOf(value);
        }
        // An invalid pattern throws IllegalArgumentException from the format's constructor, which
        // falls through to the plain text.
        try {
            if (value instanceof Date) {
                SimpleDateFormat format = new SimpleDateFormat(fmt);
                format.setTimeZone(timeZone);
                return format.format((Date) value);
            }
            if (value instanceof Number) {
                return new DecimalFormat(fmt).format(value);
            }
        } catch (IllegalArgumentException e) {
            // not a pattern for this value: shown as its text
        }
        return String.valueOf(value);
    }
}
