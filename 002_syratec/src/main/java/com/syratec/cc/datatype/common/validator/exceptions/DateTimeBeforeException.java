package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The date and time is before the earliest allowed one.
 */
public class DateTimeBeforeException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final String date;

    /**
     * date is the MIN restriction in database form; it goes into the message unchanged.
     */
    public DateTimeBeforeException(Object value, String date) {
        super(MessageFormat.format("Date and time is before {0}", date), value);
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
