package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The time period is longer than any that can be kept.
 */
public class TimePeriodTooBigException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final Long maxValue;

    /**
     * maxValue is ValidatorFactory.MAX_TIME_PERIOD, 2147483647 ms, which the message shows as
     * "2,147,483,647".
     */
    public TimePeriodTooBigException(Object value, Long maxValue) {
        super(MessageFormat.format("Time period is longer than {0}", maxValue), value);
        this.maxValue = maxValue;
    }

    public Long getMaxValue() {
        return maxValue;
    }
}
