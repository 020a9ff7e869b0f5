/*
 * Reports a text shorter than the MIN restriction, counted in chars; the limit is kept as an int
 * and shown in the message.
 */
package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The text is shorter than the minimum length.
 */
public class StringMinException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final int min;

    public StringMinException(Object value, int min) {
        super(MessageFormat.format("Text is shorter than {0}", min), value);
        this.min = min;
    }

    public int getMin() {
        return min;
    }
}
