/*
 * Reports a time period below the MIN restriction in milliseconds; the bound is kept as a Long and
 * formatted with grouping by MessageFormat.
 */
package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The time period is shorter than the minimum.
 */
public class TimePeriodMinException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final Long min;

    public TimePeriodMinException(Object value, Long min) {
        super(MessageFormat.format("Time period is shorter than {0}", min), value);
        this.min = min;
    }

    public Long getMin() {
        return min;
    }
}
