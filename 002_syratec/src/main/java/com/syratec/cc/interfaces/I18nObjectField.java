package com.syratec.cc.interfaces;

/**
 * The values of i18n object field.
 */
public enum I18nObjectField {

    /**
     * Reordering the constants changes their ordinal values.
     */
    NAME,
    DESCRIPTION
}
