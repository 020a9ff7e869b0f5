package com.syratec.cc.ui;

import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.inf.interfaces.LocaleUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

/**
 * The language of a client's user interface. The user's choice is kept in the user preferences
 * as a locale id ("en-US"); it becomes the JVM's default locale when the client starts, so the
 * resource bundles load in that language. The server may override single translations.
 */
public final class UILocalizationHelper {

    private static final Logger LOG = new Logger(UILocalizationHelper.class);

    /** What {@link #initializeTranslations} reports. */
    public interface InitializationCallback {

        /** The stored language is one the domain offers; its locale value's id, null when none. */
        void onSuccess(Long selectedLocaleValue);

        /** The stored language changed to one the domain offers, which takes a restart. */
        void onRestartRequired();
    }

    /**
     * Null until initialize has run. Until then getStoredLocale finds nothing and storeLocaleId
     * writes nothing.
     */
    private static Preferences preferences;
    private static String preferenceKey;
    private static String defaultLocaleId;

    private UILocalizationHelper() {
    }

    /**
     * Makes the stored language, else the given default, the JVM's default locale. Must run before
     * any resource bundle is loaded.
     */
    public static synchronized void initialize(Preferences prefs, String key, String defaultLocale) {
        preferences = prefs;
        preferenceKey = key;
        defaultLocaleId = defaultLocale;
        // An id that gives no locale leaves the JVM's default as it is.
        Locale locale = LocaleUtils.getLocaleByLocaleId(prefs.get(key, defaultLocale));
        if (locale != null) {
            Locale.setDefault(locale);
        }
        LOG.info("user interface locale: " + Locale.getDefault());
    }

    /**
     * Checks the stored language against the languages the domain offers. A language the domain
     * does not offer is replaced by the default; when the client runs in another language than the
     * one stored then, it must restart.
     */
    public static void initializeTranslations(Collection<LocaleValue> domainLocales, InitializationCallback callback) {
        String stored = getStoredLocale(domainLocales);
        // A stored language the domain does not offer, or none at all, is replaced by the default
        // and written back.
        if (stored == null) {
            storeLocaleId(defaultLocaleId);
            stored = defaultLocaleId;
        }
        Locale wanted = LocaleUtils.getLocaleByLocaleId(stored);
        // Only a difference from the running locale takes a restart. An id that gives no locale
        // counts as no difference.
        if (wanted != null && !wanted.equals(Locale.getDefault())) {
            callback.onRestartRequired();
            return;
        }
        // Null when the stored id is not among the domain's locales.
        callback.onSuccess(find(domainLocales, stored) == null ? null : find(domainLocales, stored).getId());
    }

    /**
     * The stored locale id when it is one of the given locales; null otherwise.
     */
    public static String getStoredLocale(Collection<LocaleValue> locales) {
        if (preferences == null) {
            return null;
        }
        String stored = preferences.get(preferenceKey, null);
        // Also null when nothing is stored.
        return find(locales, stored) == null ? null : stored;
    }

    /**
     * Stores the locale as the user's language, when it is one of the given locales, and tells
     * the user with the given message that it applies after a restart.
     */
    public static void storeLocale(Component parent, Locale locale, Collection<LocaleValue> locales, String message) {
        for (LocaleValue value : locales) {
            // Compared as locales, not as id strings. The domain's own id string is what gets
            // stored.
            if (locale.equals(LocaleUtils.getLocaleByLocaleId(value.getLocaleId()))) {
                storeLocaleId(value.getLocaleId());
                JOptionPane.showMessageDialog(parent, message, getFriendlyLocaleName(locale), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
        // Then nothing is stored and no dialog shows.
        LOG.warn("locale " + locale + " is not offered");
    }

    /** The locale's name in its own language, e.g. "Deutsch (Deutschland)". */
    public static String getFriendlyLocaleName(Locale locale) {
        String name = locale.getDisplayName(locale);
        // The first letter is capitalized by the locale's own rules. A locale with no display name
        // falls back to its toString form.
        return name.isEmpty() ? locale.toString() : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /**
     * Puts the server's translations in place of the built-in texts of a class of localized
     * strings, whose public static final String fields are named after their keys. Keys that the
     * class has no field for are ignored.
     */
    public static void updateResourcesWithOverrides(Class<?> resources, Map<String, String> overrides) {
        if (overrides == null || overrides.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> override : overrides.entrySet()) {
            try {
                // getField finds public fields only, inherited ones included.
                Field field = resources.getField(override.getKey());
                // Non-String fields, instance fields and null translations keep their built-in
                // text.
                if (field.getType() == String.class && Modifier.isStatic(field.getModifiers()) && override.getValue() != null) {
                    setStaticField(field, override.getValue());
                }
            } catch (NoSuchFieldException e) {
                LOG.debug("no " + override.getKey() + " in " + resources.getName());
            }
        }
    }

    /**
     * The texts are final fields, which reflection does not write; Unsafe does. They are read in
     * the user interface's code after this has run.
     */
    private static void setStaticField(Field field, String value) {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Object base = unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, field);
            long offset = (Long) unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field);
            unsafeClass.getMethod("putObjectVolatile", Object.class, long.class, Object.class).invoke(unsafe, base, offset, value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // A failure leaves the built-in text and is only logged.
            LOG.warn("cannot override " + field, e);
        }
    }

    private static LocaleValue find(Collection<LocaleValue> locales, String localeId) {
        if (locales == null || localeId == null) {
            return null;
        }
        for (LocaleValue value : locales) {
            if (localeId.equals(value.getLocaleId())) {
                return value;
            }
        }
        return null;
    }

    private static void storeLocaleId(String localeId) {
        // Does nothing before initialize or for a null id.
        if (preferences != null && localeId != null) {
            preferences.put(preferenceKey, localeId);
        }
    }
}
