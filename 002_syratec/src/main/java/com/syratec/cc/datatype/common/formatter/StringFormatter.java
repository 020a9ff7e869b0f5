/*
 * Passes text through unchanged in every direction, except that null is shown as empty text; empty
 * user input stays empty rather than becoming null.
 */
package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;

/**
 * Text values, kept as they are.
 */
public class StringFormatter extends Formatter<String> {

    /**
     * Stateless, so the factory hands out this one shared instance.
     */
    public static final StringFormatter INSTANCE = new StringFormatter();

    @Override
    public String convertFromDB(String dbValue) {
        return dbValue;
    }

    @Override
    public String formatToDB(String value) {
        return value;
    }

    @Override
    public String convertFromUI(String uiValue) {
        return uiValue;
    }

    @Override
    public String formatToUI(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void visit(FormatterVisitor visitor) throws ValidateException {
        visitor.accept(this);
    }
}
