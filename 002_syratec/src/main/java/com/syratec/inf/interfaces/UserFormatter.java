package com.syratec.inf.interfaces;

/**
 * Formats values for display to the user.
 */
public interface UserFormatter {

    /**
     * @param fmt the pattern to format with (a date pattern for dates and times)
     */
    String format(Object value, String fmt);
}
