/*
 * Reads JVM system properties with typed defaults and logs at info level which value was used.
 * Each getter treats a missing or whitespace-only value as unset and returns the default. The
 * numeric getters also fall back to the default when parsing fails, and they log the value
 * actually returned.
 */
package com.syratec.ws.provider.v2;

import org.jboss.logging.Logger;

public class PropertyUtils {
    
     private static final Logger log = Logger.getLogger(PropertyUtils.class);

    public static boolean getBooleanSystemProperty(String name, boolean defaultValue) {
        String value = System.getProperty(name);

        if (value == null || value.trim().length() == 0) {
            log.info(String.format("System property \"%s\" is not set: default value = %s", name,
                                defaultValue));
            return defaultValue;
        } else {
            // The value is not trimmed, so anything but "true" in any case gives false rather than
            // the default; "yes" or " true" returns false even when defaultValue is true.
            boolean parsedValue = Boolean.parseBoolean(value);
            log.info(String.format("System property \"%s\" value is \"%s\": default value = %s", name,
                                parsedValue, defaultValue));

            return parsedValue;
        }
    }

    public static int getIntegerSystemProperty(String name, int defaultValue) {
        String value = System.getProperty(name);

        if (value == null || value.trim().length() == 0) {
            log.info(String.format("System property \"%s\" is not set: default value = %s", name,
                                defaultValue));

            return defaultValue;
        } else {
            int parsedValue;
            try {
                // Parsing is done without trimming, so " 42" throws here and gives the default,
                // although the blank check above did trim.
                parsedValue = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
                parsedValue = defaultValue;
            }
            log.info(String.format("System property \"%s\" value is \"%s\": default value = %s", name,
                                parsedValue, defaultValue));

            return parsedValue;
        }
    }

    /**
     * The returned string is not trimmed, so " x " comes back with its spaces.
     */
    public static String getStringSystemProperty(String name, String defaultValue) {
        String value = System.getProperty(name);

        if (value == null || value.trim().length() == 0) {
            log.info(String.format("System property \"%s\" is not set: default value = %s", name,
                                defaultValue));

            return defaultValue;
        } else {
            log.info(String.format("System property \"%s\" value is \"%s\": default value = %s", name,
                                value, defaultValue));

            return value;
        }
    }

    /**
     * Follows the same rules as getIntegerSystemProperty over the long range; for example, "10s"
     * fails to parse and gives the default.
     */
    public static long getLongSystemProperty(String name, long defaultValue) {
        String value = System.getProperty(name);

        if (value == null || value.trim().length() == 0) {
            log.info(String.format("System property \"%s\" is not set: default value = %s", name,
                                defaultValue));

            return defaultValue;
        } else {
            long parsedValue;
            try {
                parsedValue = Long.parseLong(value);
            } catch (NumberFormatException ex) {
                parsedValue = defaultValue;
            }
            log.info(String.format("System property \"%s\" value is \"%s\": default value = %s", name,
                                parsedValue, defaultValue));

            return parsedValue;
        }
    }
}
