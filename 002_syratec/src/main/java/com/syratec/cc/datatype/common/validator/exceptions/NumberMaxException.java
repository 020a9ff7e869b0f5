/*
 * Reports a number above the MAX restriction; MessageFormat formats the bound with locale
 * grouping, so 1234.5 reads "1,234.5" in an English locale.
 */
package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The number is greater than the maximum.
 */
public class NumberMaxException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final double max;

    public NumberMaxException(Object value, double max) {
        super(MessageFormat.format("Number is greater than {0}", max), value);
        this.max = max;
    }

    public double getMax() {
        return max;
    }
}
