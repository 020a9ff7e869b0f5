package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;

/**
 * Helpers around formatters.
 */
public final class FormatterUtils {

    private FormatterUtils() {
    }

    /** The database text of a value typed by a user; null for empty input. */
    public static <T> String convertFromUIToDB(Formatter<T> formatter, String uiValue) throws ValidateException {
        // Null skips formatToDB. A set field gives an empty list instead, which comes back as "".
        T value = formatter.convertFromUI(uiValue);
        return value == null ? null : formatter.formatToDB(value);
    }
}
