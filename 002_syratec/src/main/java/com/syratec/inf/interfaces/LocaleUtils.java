package com.syratec.inf.interfaces;

import java.util.Locale;

/**
 * Turns the locale ids the server stores ("en-US", "en_US", "en") into Java locales.
 */
public final class LocaleUtils {

    /**
     * Only static helpers, so no instances are made.
     */
    private LocaleUtils() {
    }

    /** The locale of the id, or null for a blank id. */
    public static Locale getLocaleByLocaleId(String localeId) {
        if (localeId == null || localeId.trim().isEmpty()) {
            return null;
        }
        // A non-blank id never yields null; "en_US" becomes the tag "en-US", and ill-formed
        // subtags are dropped.
        return Locale.forLanguageTag(localeId.trim().replace('_', '-'));
    }
}
