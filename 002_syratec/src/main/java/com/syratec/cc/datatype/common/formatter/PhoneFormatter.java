/*
 * Phone fields read stored text unchanged and show it unchanged, while text sent to the database
 * or typed by a user loses the separators that normalize drops. Blank user input becomes null, but
 * formatToDB turns an empty string into an empty string.
 */
package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.PhoneUtils;

/**
 * Phone numbers: kept as digits (with a leading '+' for international numbers), shown as kept.
 */
public class PhoneFormatter extends Formatter<String> {

    private final PhoneUtils.NumberFormat nf;

    public PhoneFormatter(PhoneUtils.NumberFormat nf) {
        this.nf = nf;
    }

    public PhoneUtils.NumberFormat getNumberFormat() {
        return nf;
    }

    @Override
    public String convertFromDB(String dbValue) {
        return dbValue;
    }

    @Override
    public String formatToDB(String value) {
        return normalize(value);
    }

    @Override
    public String convertFromUI(String uiValue) {
        return isEmpty(uiValue) ? null : normalize(uiValue);
    }

    @Override
    public String formatToUI(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void visit(FormatterVisitor visitor) throws ValidateException {
        visitor.accept(this);
    }

    /** Drops the separators that people type in numbers: spaces, dashes, dots and parentheses. */
    static String normalize(String number) {
        if (number == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(number.length());
        // Trims first, then skips inner spaces and tabs along with the other separators;
        // characters such as '/' or letters are kept, e.g. "+49 (30) 12-34.56" gives
        // "+4930123456".
        String text = number.trim();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ' || c == '-' || c == '.' || c == '(' || c == ')' || c == '\t') {
                continue;
            }
            result.append(c);
        }
        return result.toString();
    }
}
