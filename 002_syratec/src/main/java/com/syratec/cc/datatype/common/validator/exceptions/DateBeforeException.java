/*
 * Reports a DATE value earlier than the MIN restriction; the bound stays the raw restriction text
 * and is inserted into the message unchanged.
 */
package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The date is before the earliest allowed date.
 */
public class DateBeforeException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final String date;

    public DateBeforeException(Object value, String date) {
        super(MessageFormat.format("Date is before {0}", date), value);
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
