/*
 * Reports a time period above the MAX restriction in milliseconds; MessageFormat shows a limit of
 * 60000 as "60,000" in an English locale.
 */
package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The time period is longer than the maximum.
 */
public class TimePeriodMaxException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final Long max;

    public TimePeriodMaxException(Object value, Long max) {
        super(MessageFormat.format("Time period is longer than {0}", max), value);
        this.max = max;
    }

    public Long getMax() {
        return max;
    }
}
