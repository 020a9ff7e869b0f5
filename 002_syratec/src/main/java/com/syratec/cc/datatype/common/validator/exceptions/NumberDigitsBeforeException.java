/*
 * Reports a number whose integer part has more digits than precision minus scale allows; with
 * precision 5 and scale 2, 1234.5 fails with a limit of 3.
 */
package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The number has more digits before the decimal point than allowed.
 */
public class NumberDigitsBeforeException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final int digitsBefore;

    public NumberDigitsBeforeException(Object value, int digitsBefore) {
        super(MessageFormat.format("More than {0} digits before the decimal point", digitsBefore), value);
        this.digitsBefore = digitsBefore;
    }

    public int getDigitsBefore() {
        return digitsBefore;
    }
}
