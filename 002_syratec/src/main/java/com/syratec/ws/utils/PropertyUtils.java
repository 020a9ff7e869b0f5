/*
 * Reads JVM system properties as boolean, int, String or long. Each method returns the caller's
 * default when the property is unset or blank, parses the raw text otherwise, and logs which case
 * applied.
 */
package com.syratec.ws.utils;

import org.jboss.logging.Logger;

public class PropertyUtils {
	private final static Logger log = Logger.getLogger(PropertyUtils.class);
	
	/**
	 * Boolean.parseBoolean gives true only for "true" in any case. Any other non-blank text,
	 * including " true" with a space, since the text is not trimmed, gives false rather than the
	 * default.
	 */
	public static boolean getBooleanSystemProperty(String name, boolean defaultValue) {
		final String value = System.getProperty(name);

		if (value == null || value.trim().length() == 0) {
			log.info(String.format("System property \"%s\" is not set: default value = %s",
					name, defaultValue));
			return  defaultValue;
		}

		boolean parsedValue = Boolean.parseBoolean(value);

		log.info(String.format("System property \"%s\" value is \"%s\": default value = %s",
				name, parsedValue, defaultValue));
		return parsedValue;
	}
	
	/**
	 * Text that does not parse gives the default. Example: " 5" passes the blank check but fails
	 * Integer.parseInt because of its leading space, so the method returns defaultValue.
	 */
	public static int getIntegerSystemProperty(String name, int defaultValue) {
		final String value = System.getProperty(name);

		if (value == null || value.trim().length() == 0) {
			log.info(String.format("System property \"%s\" is not set: default value = %s",
					name, defaultValue));
			return defaultValue;
		}

		int parsedValue = defaultValue;
		try {
			parsedValue = Integer.parseInt(value);
		} catch (NumberFormatException ex) {
			parsedValue = defaultValue;
		}

		log.info(String.format("System property \"%s\" value is \"%s\": default value = %s",
				name, parsedValue, defaultValue));
		return parsedValue;
	}

	/**
	 * Returns the raw text, untrimmed. Only an unset or all-whitespace property falls back to the
	 * default.
	 */
	public static String getStringSystemProperty(String name, String defaultValue) {
		final String value = System.getProperty(name);

		if (value == null || value.trim().length() == 0) {
			log.info(String.format("System property \"%s\" is not set: default value = %s",
					name, defaultValue));
			return defaultValue;
		}

		log.info(String.format("System property \"%s\" value is \"%s\": default value = %s",
				name, value, defaultValue));
		return value;
	}
	
	/**
	 * Same rules as the int reader, using Long.parseLong. Text out of long range or non-numeric
	 * text falls back to the default.
	 */
	public static long getLongSystemProperty(String name, long defaultValue) {
		final String value = System.getProperty(name);

		if (value == null || value.trim().length() == 0) {
			log.info(String.format("System property \"%s\" is not set: default value = %s",
					name, defaultValue));
			return defaultValue;
		}

		long parsedValue = defaultValue;
		try {
			parsedValue = Long.parseLong(value);
		} catch (NumberFormatException ex) {
			parsedValue = defaultValue;
		}

		log.info(String.format("System property \"%s\" value is \"%s\": default value = %s",
				name, parsedValue, defaultValue));
		return parsedValue;
	}
}
