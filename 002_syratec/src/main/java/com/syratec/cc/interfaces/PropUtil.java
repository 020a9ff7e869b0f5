/*
 * Reads an integer from a JVM system property, logs which value it chose, and falls back to the
 * given default when the property is absent or not a whole number.
 */
package com.syratec.cc.interfaces;

import com.syratec.util.Logger;

final class PropUtil {
    private static final Logger LOG = new Logger(PropUtil.class);

    public static Integer getSystemPropertyInt(String propertyName, Integer defaultValue) {
        // Looks only at System properties, such as those given with -D, not at the process
        // environment.
        String stringValue = System.getProperty(propertyName);
        if (null == stringValue) {
            LOG.info("Environment variable " + propertyName
                    + " is not specified. Using default value=" + defaultValue);
            return defaultValue;
        } else {
            try {
                Integer result = Integer.parseInt(stringValue);
                LOG.info("Picking up environment variable " + propertyName
                        + "=" + result);
                return result;
            } catch (NumberFormatException e) {
                LOG.warn("Failed to set property '" + propertyName + "' to '" + stringValue
                        + "', not an integer." + " Using default value=" + defaultValue);
                return defaultValue;
            }
        }
    }
}
