/*
 * Reports a DATE value later than the MAX restriction; the bound is kept as the raw restriction
 * text and put into the message as is.
 */
package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The date is after the latest allowed date.
 */
public class DateAfterException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final String date;

    public DateAfterException(Object value, String date) {
        super(MessageFormat.format("Date is after {0}", date), value);
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
