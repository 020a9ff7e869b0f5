package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;

/**
 * Converts the values of a contact field between their database text, their Java value and the
 * text shown to users.
 *
 * @param <T> the Java type of the values
 */
public abstract class Formatter<T> {

    /** The value of a database text; null for null or empty text. */
    public abstract T convertFromDB(String dbValue) throws ValidateException;

    /** The database text of a value; null for null. */
    public abstract String formatToDB(T value) throws ValidateException;

    /** The value of a text typed by a user; null for null or empty text. */
    public abstract T convertFromUI(String uiValue) throws ValidateException;

    /** The text shown to users for a value; empty for null. */
    public abstract String formatToUI(T value);

    /**
     * Calls the visitor's accept overload for this formatter's own class.
     */
    public abstract void visit(FormatterVisitor visitor) throws ValidateException;

    /**
     * Whitespace-only text counts as empty, e.g. "  " is treated like null.
     */
    protected static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
