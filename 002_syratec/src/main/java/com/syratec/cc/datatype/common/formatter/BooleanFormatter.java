/*
 * Converts boolean field values between text and Boolean. Stored and displayed text is "true" or
 * "false", while input accepts more spellings. The class holds no state, so the shared INSTANCE
 * can serve all callers.
 */
package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.datatype.common.validator.exceptions.InvalidBooleanException;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;

/**
 * Boolean values, kept as "true" and "false".
 */
public class BooleanFormatter extends Formatter<Boolean> {

    public static final BooleanFormatter INSTANCE = new BooleanFormatter();

    @Override
    public Boolean convertFromDB(String dbValue) throws ValidateException {
        return parse(dbValue);
    }

    @Override
    public String formatToDB(Boolean value) {
        // A null value is stored as null but shown as an empty string.
        return value == null ? null : value.toString();
    }

    @Override
    public Boolean convertFromUI(String uiValue) throws ValidateException {
        return parse(uiValue);
    }

    @Override
    public String formatToUI(Boolean value) {
        return value == null ? "" : value.toString();
    }

    @Override
    public void visit(FormatterVisitor visitor) throws ValidateException {
        visitor.accept(this);
    }

    private static Boolean parse(String text) throws InvalidBooleanException {
        if (isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        // Words match in any case after trimming, while digits match only as 1 and 0, so "YES"
        // gives true and "2" throws; the exception keeps the untrimmed text.
        if ("true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "1".equals(value)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(value) || "no".equalsIgnoreCase(value) || "0".equals(value)) {
            return Boolean.FALSE;
        }
        throw new InvalidBooleanException(text);
    }
}
