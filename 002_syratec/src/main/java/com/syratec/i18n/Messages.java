package com.syratec.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.log4j.Logger;

/**
 * The localized strings of one resource bundle. A class asks for its own bundle by its name,
 * e.g. {@code Messages.getMessages(Strings.class.getName())} reads Strings.properties (and the
 * locale variants) beside that class.
 */
public final class Messages {

    private static final Logger LOG = Logger.getLogger(Messages.class);

    private static final ConcurrentMap<String, Messages> CACHE = new ConcurrentHashMap<String, Messages>();

    private final String bundleName;
    private final ResourceBundle bundle;

    private Messages(String bundleName, ResourceBundle bundle) {
        this.bundleName = bundleName;
        this.bundle = bundle;
    }

    /**
     * The messages of the bundle with the given base name, in the current default locale.
     * A missing bundle is logged once; its keys then read as "!KEY!".
     */
    public static Messages getMessages(String bundleName) {
        Messages messages = CACHE.get(bundleName);
        if (messages == null) {
            messages = new Messages(bundleName, loadBundle(bundleName, Locale.getDefault()));
            Messages old = CACHE.putIfAbsent(bundleName, messages);
            if (old != null) {
                messages = old;
            }
        }
        return messages;
    }

    static ResourceBundle loadBundle(String bundleName, Locale locale) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            return ResourceBundle.getBundle(bundleName, locale,
                    loader != null ? loader : Messages.class.getClassLoader());
        } catch (MissingResourceException e) {
            LOG.warn("resource bundle not found: " + bundleName);
            return null;
        }
    }

    public String getString(String key) {
        if (bundle != null) {
            try {
                return bundle.getString(key);
            } catch (MissingResourceException e) {
                LOG.warn("key " + key + " not found in " + bundleName);
            }
        }
        return '!' + key + '!';
    }

    public Locale getLocale() {
        return bundle == null || bundle.getLocale() == null ? Locale.getDefault() : bundle.getLocale();
    }

    public String getBundleName() {
        return bundleName;
    }
}
