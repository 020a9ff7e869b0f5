package com.syratec.sat.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The locales that can be chosen for a domain: the language-and-country locales of the platform,
 * sorted by name.
 */
public final class Locales {

    /**
     * Built once when the class loads, then shared as an unmodifiable list.
     */
    private static final List<LocaleItem> AVAILABLE = load();

    private Locales() {
    }

    public static List<LocaleItem> getAvailable() {
        return AVAILABLE;
    }

    /** The locale of the code, or null when it is not available. */
    public static LocaleItem find(String code) {
        // Codes compare case-sensitively, so "en_us" finds nothing.
        for (LocaleItem item : AVAILABLE) {
            if (item.getCode().equals(code)) {
                return item;
            }
        }
        return null;
    }

    private static List<LocaleItem> load() {
        List<LocaleItem> items = new ArrayList<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            // Keeps only plain language-and-country locales: "en_US" stays, while "en" (no
            // country) and "ja_JP_JP" (a variant) are dropped.
            if (!locale.getLanguage().isEmpty() && !locale.getCountry().isEmpty() && locale.getVariant().isEmpty()
                    && locale.getScript().isEmpty()) {
                items.add(LocaleItem.of(locale));
            }
        }
        items.sort(Comparator.comparing(LocaleItem::getName));
        return Collections.unmodifiableList(items);
    }
}
