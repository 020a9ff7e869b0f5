package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * The text does not match the pattern of the field.
 */
public class RegexpException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final String regexp;

    /**
     * regexp is the pattern text as given, including a pattern that failed to compile.
     */
    public RegexpException(Object value, String regexp) {
        super(MessageFormat.format("Value does not match {0}", regexp), value);
        this.regexp = regexp;
    }

    public String getRegexp() {
        return regexp;
    }
}
