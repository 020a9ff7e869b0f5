/*
 * Reports a number below the MIN restriction; the bound is kept as a double and formatted by
 * MessageFormat in the default locale's number style.
 */
package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The number is less than the minimum.
 */
public class NumberMinException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final double min;

    public NumberMinException(Object value, double min) {
        super(MessageFormat.format("Number is less than {0}", min), value);
        this.min = min;
    }

    public double getMin() {
        return min;
    }
}
