/*
 * Reports a TIME value earlier than the MIN restriction; the bound stays the raw restriction text
 * and is inserted into the message unchanged.
 */
package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The time is before the earliest allowed time.
 */
public class TimeBeforeException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final String time;

    public TimeBeforeException(Object value, String time) {
        super(MessageFormat.format("Time is before {0}", time), value);
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
