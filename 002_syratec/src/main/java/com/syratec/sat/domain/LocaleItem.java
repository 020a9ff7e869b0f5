/*
 * Holds a locale's code and English display name as an immutable pair; equality, hash code and
 * string form use only the code.
 */
package com.syratec.sat.domain;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

/**
 * A locale that a domain (or account) supports: its code (e.g. "en_US") and the name shown.
 */
public class LocaleItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String code;
    private final String name;

    public LocaleItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * The code is Locale.toString(), so Locale.US gives the code "en_US" and the name "English
     * (United States)".
     */
    public static LocaleItem of(Locale locale) {
        return new LocaleItem(locale.toString(), locale.getDisplayName(Locale.ENGLISH));
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Two items with the same code but different names are equal, so set membership and select
        // matching ignore the name.
        return o instanceof LocaleItem && Objects.equals(code, ((LocaleItem) o).code);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(code);
    }

    @Override
    public String toString() {
        return code;
    }
}
