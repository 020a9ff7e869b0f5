package com.syratec.cc.interfaces;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The currencies of currency fields; the id is what a CURRENCY_TYPE restriction stores.
 */
public enum CurrencyType {
    DOLLAR(0, "$", Locale.US),
    EURO(1, "\u20ac", Locale.GERMANY),
    POUND(2, "\u00a3", Locale.UK);

    /**
     * Stored in CURRENCY_TYPE restrictions, so each id must stay unique and unchanged; the lookup
     * returns the first match.
     */
    private final int id;
    private final String currencySign;
    private final Locale locale;

    CurrencyType(int id, String currencySign, Locale locale) {
        this.id = id;
        this.currencySign = currencySign;
        this.locale = locale;
    }

    public int getId() {
        return id;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    /** A new format for amounts in this currency (formats are not thread-safe, so none is shared). */
    public NumberFormat getFormat() {
        return NumberFormat.getCurrencyInstance(locale);
    }

    /** The currency with the id, or null. */
    public static CurrencyType getCurrencyTypeById(int id) {
        for (CurrencyType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        // An unknown id, such as one read from stored data, gives null rather than an exception,
        // so callers must check.
        return null;
    }
}
