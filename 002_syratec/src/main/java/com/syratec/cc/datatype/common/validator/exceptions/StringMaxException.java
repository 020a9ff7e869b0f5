/*
 * Reports a text longer than the MAX restriction, counted in chars; MessageFormat shows a limit of
 * 1000 as "1,000" in an English locale.
 */
package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The text is longer than the maximum length.
 */
public class StringMaxException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final int max;

    public StringMaxException(Object value, int max) {
        super(MessageFormat.format("Text is longer than {0}", max), value);
        this.max = max;
    }

    public int getMax() {
        return max;
    }
}
