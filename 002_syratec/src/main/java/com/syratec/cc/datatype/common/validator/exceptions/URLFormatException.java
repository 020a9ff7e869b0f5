package com.syratec.cc.datatype.common.validator.exceptions;

/**
 * The value is not a URL.
 */
public class URLFormatException extends ValidateException {
    private static final long serialVersionUID = 1L;

    /**
     * value may be null, since URLValidator passes null when it gets no text.
     */
    public URLFormatException(Object value) {
        super("Invalid URL", value);
    }
}
