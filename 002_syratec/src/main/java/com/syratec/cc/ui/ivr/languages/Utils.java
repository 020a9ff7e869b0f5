/*
 * Static helpers for the language dialog: a combo renderer that shows language codes by their
 * display names, and the set of language codes derived from the locales the JVM offers.
 */
package com.syratec.cc.ui.ivr.languages;

import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.util.Getter;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.ListCellRenderer;

public class Utils {
    public static ListCellRenderer createLanguageRenderer() {
        GettingComboBoxRenderer<String> render = new GettingComboBoxRenderer<String>(new Getter<String, String>() {
            @Override
            public String get(String lang) throws RuntimeException {
                Locale locale = com.syratec.tts.elements.Utils.langCode2Locale(lang);
                if (StrUtils.isNotEmpty(locale.getCountry())) {
                    // A code whose locale has language en and country US shows as "English (US)"
                    // under an English default locale; a code without a country shows the language
                    // name alone.
                    return MessageFormat.format("{0} ({1})", locale.getDisplayLanguage(), locale.getCountry());
                }

                return locale.getDisplayLanguage();
            }
        });
        return render;
    }

    public static Set<String> getAvailableLanguages() {
        HashSet<String> values = new HashSet<String>();
        for (Locale locale : Locale.getAvailableLocales()) {
            // Locales with an empty language, such as the root locale, are skipped, and the set
            // removes codes that several locales map to.
            if (StrUtils.isNotEmpty(locale.getLanguage())) {
                values.add(com.syratec.tts.elements.Utils.locale2LangCode(locale));
            }
        }

        return values;
    }
}
