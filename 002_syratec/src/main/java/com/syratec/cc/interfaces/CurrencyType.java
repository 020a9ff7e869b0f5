package com.syratec.cc.interfaces;

/**
 * The currency types that the server knows.
 */
public enum CurrencyType {

    DOLLAR,
    EURO,
    POUND;

    private String format;
    private Long id;
    private String currencySign;

    public String getFormat() {
        return format;
    }

    public Long getId() {
        return id;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public static CurrencyType getCurrencyTypeById(int count) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
