/*
 * Reports a TIME value later than the MAX restriction; the bound stays the raw restriction text
 * and is put into the message as is.
 */
package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The time is after the latest allowed time.
 */
public class TimeAfterException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final String time;

    public TimeAfterException(Object value, String time) {
        super(MessageFormat.format("Time is after {0}", time), value);
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
