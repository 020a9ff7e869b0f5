/*
 * Reports a number with more decimal places than its scale allows; the limit is stored and shown,
 * so a scale of 2 reads "More than 2 digits after the decimal point".
 */
package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The number has more digits after the decimal point than allowed.
 */
public class NumberDigitsAfterException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final int digitsAfter;

    public NumberDigitsAfterException(Object value, int digitsAfter) {
        super(MessageFormat.format("More than {0} digits after the decimal point", digitsAfter), value);
        this.digitsAfter = digitsAfter;
    }

    public int getDigitsAfter() {
        return digitsAfter;
    }
}
