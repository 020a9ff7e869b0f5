/*
 * Carries one translation entry: a key, its translated value and a comment. All three are set once
 * through the three-argument constructor and read back through getters, since the class has no
 * setters.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Admin app translation value as the server and its clients exchange it.
 */
public class AdminAppTranslationValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;
    private String comment;

    public AdminAppTranslationValue() {
    }

    public AdminAppTranslationValue(String key, String value, String comment) {
        this.key = key;
        this.value = value;
        this.comment = comment;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getComment() {
        return comment;
    }
}
