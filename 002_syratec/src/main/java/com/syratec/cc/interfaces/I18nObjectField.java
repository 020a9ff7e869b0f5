package com.syratec.cc.interfaces;

/**
 * The i18n object fields that the server knows.
 */
public enum I18nObjectField {

    NAME,
    DESCRIPTION
}
