package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The date and time is after the latest allowed one.
 */
public class DateTimeAfterException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final String date;

    /**
     * date is the MAX restriction in database form; it goes into the message unchanged.
     */
    public DateTimeAfterException(Object value, String date) {
        super(MessageFormat.format("Date and time is after {0}", date), value);
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
