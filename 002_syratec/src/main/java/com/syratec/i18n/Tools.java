package com.syratec.i18n;

import java.util.Locale;

/**
 * Locale helpers for the localized string classes.
 */
public final class Tools {

    private Tools() {
    }

    /**
     * The locale of the bundle that the given strings class reads (its own name is the bundle
     * name); the default locale when no bundle matches it more closely.
     */
    public static Locale getCurrentLocale(Class<?> stringsClass) {
        Locale locale = Messages.getMessages(stringsClass.getName()).getLocale();
        // The root locale of a base bundle has an empty language; it is replaced by the default
        // locale.
        return locale.getLanguage().isEmpty() ? Locale.getDefault() : locale;
    }
}
