/*
 * Loads two property bundles for a locale, one of value names and one of message formats, and
 * builds messages from them. getMessage first replaces its first argument, when that argument is a
 * String, with its localized value name. It then formats the localized message for the key with
 * MessageFormat. A missing key falls back to the key text, and an empty or failed format falls
 * back to the caller's default message.
 */
package com.syratec.ws.validators;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class LocalizedBundle {
	private static final String MESSAGE_BUNDLE = "ExceptionMessages";
	private static final String VALUE_NAMES_BUNDLE = "ValueNames";

	public static final String VALUE_OF_VALUE_NAME = "${valueName}";

	private final ResourceBundle valueNamesBundle;
	private final ResourceBundle messagesBundle;

	public LocalizedBundle(Locale locale) {
		super();

		valueNamesBundle = getResourceBundle(locale, VALUE_NAMES_BUNDLE);
		messagesBundle = getResourceBundle(locale, MESSAGE_BUNDLE);
	}

	/**
	 * Tries the language-specific file, then the plain one. Example: Locale.ENGLISH with
	 * "ValueNames" looks for "/resources/ValueNames_en.properties". Returns null if neither
	 * exists.
	 */
	private InputStream getResource(Locale locale, String name) {
		String resourceName = String.format("/resources/%s_%s.properties", name, locale.getLanguage());
		InputStream stream = getClass().getResourceAsStream(resourceName);
		if (stream == null) {
			resourceName = String.format("/resources/%s.properties", name);
			stream = getClass().getResourceAsStream(resourceName);
		}
		return stream;
	}

	private static void closeResourceStream(InputStream resourceStream) {
		try {
			resourceStream.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * Reads the file as UTF-8, then closes the stream whether or not parsing succeeded. If no file
	 * was read, falls back to ResourceBundle.getBundle, which throws MissingResourceException when
	 * that bundle is absent as well.
	 */
	private ResourceBundle getResourceBundle(Locale locale, String name) {
		InputStream inBundle = getResource(locale, name);
		ResourceBundle bundle = null;
		if (inBundle != null)
			try {
				Reader r = new InputStreamReader(inBundle, "UTF-8");
				bundle = new PropertyResourceBundle(r);
			} catch (Exception ex) {

			} finally {
				closeResourceStream(inBundle);
			}

		if (bundle == null) {
			bundle = ResourceBundle.getBundle(String.format("resources.%s", name), Locale.ENGLISH);
		}
		return bundle;
	}

	/**
	 * Returns the key itself when the bundle is null or lacks the key.
	 */
	private static String getLocalizedValue(String key, ResourceBundle bundle) {
		String result = key;
		if (bundle != null) {
			if (bundle.containsKey(key)) {
				result = bundle.getString(key);
			}
		}
		return result;
	}

	private String getLocalizedValueName(String key) {
		return getLocalizedValue(key, valueNamesBundle);
	}

	private String getLocalizedMessage(String key) {
		return getLocalizedValue(key, messagesBundle);
	}

	/**
	 * Changes the caller's args array in place, so that placeholder {0} receives the display name.
	 */
	private void localizeArgs(Object... args) {
		if (args != null && args.length > 0 && args[0] instanceof String) {
			String localizedName = getLocalizedValueName((String) args[0]);
			args[0] = localizedName != null ? localizedName : args[0];
		}
	}

	/**
	 * Example: the format "{0} is required" with args ["Name"] gives "Name is required". A blank
	 * key, an empty result or a formatting exception gives defaultMsg.
	 */
	private String localizeMessage(String key, String defaultMsg, Object... args) {
		try {
			String message = "";
			if (key != null && !key.trim().isEmpty()) {
				String localizedFormat = getLocalizedMessage(key);
				message = MessageFormat.format(localizedFormat, args);
			}
			if (message.isEmpty()) {
				message = defaultMsg;
			}
			return message;
		} catch (Exception ex) {
			return defaultMsg;
		}
	}

	/**
	 * The arguments must be localized before formatting, because the format reads args[0].
	 */
	public String getMessage(String key, String defaultMsg, Object... args) {
		localizeArgs(args);
		String message = localizeMessage(key, defaultMsg, args);
		return message;
	}
}
