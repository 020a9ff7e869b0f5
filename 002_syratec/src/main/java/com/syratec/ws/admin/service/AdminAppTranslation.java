/*
 * Mutable bean pairing a translation key with its translated text and an optional comment. It has
 * no validation.
 */
package com.syratec.ws.admin.service;

/**
 * One translated text of the admin application, by key.
 */
public class AdminAppTranslation {

    private String key;
    private String value;
    private String comment;

    public AdminAppTranslation() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
