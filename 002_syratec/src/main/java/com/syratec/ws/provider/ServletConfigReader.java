/*
 * Reads typed servlet init parameters and lets a JVM system property, named by a fixed prefix plus
 * the parameter name, override each one. The private lookup feeds the boolean, int, long and
 * string getters. Each getter falls back to a caller-supplied default when nothing is set or the
 * text doesn't parse, and logs the resolved value at info level. getValues gathers a whole group
 * of parameters by name prefix from both sources at once.
 */
package com.syratec.ws.provider;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletConfig;

import org.jboss.logging.Logger;

public class ServletConfigReader {
    
    private static final Logger LOG = Logger.getLogger(ServletConfigReader.class);
    
    private final ServletConfig config;
    private final String systemPropertyPrefix;
    
    public ServletConfigReader(ServletConfig config, String systemPropertyPrefix) {
        super();
        this.config = config;
        this.systemPropertyPrefix = systemPropertyPrefix;
    }

    /**
     * The system property wins over the init parameter. With prefix "ws." and name "timeout",
     * property "ws.timeout" is checked first and init parameter "timeout" second; the result is
     * null when neither exists.
     */
    private String getValue(String paramName) {
        String result = System.getProperty(systemPropertyPrefix + paramName);
        if (result != null) {
            LOG.debugf("System property \"%s\" has value \"%s\".", systemPropertyPrefix + paramName, result);
        } else {
            result = config.getInitParameter(paramName);
            if (result != null) {
                LOG.debugf("Init parameter \"%s\" has value \"%s\".", paramName, result);
            } else {
                LOG.debugf("Init parameter \"%s\" is not assigned.", paramName);
            }
        }
        return result;
    }
    
    private static <T> void logParamValue(String typeName, String paramName, T convertedValue, String stringValue, T defaultValue) {
        LOG.infof("%s init parameter \"%s\" has value '%s' (config value is \"%s\", default value is '%s').", 
                    typeName, paramName, convertedValue, stringValue, defaultValue);
    }
    
    /**
     * Keys in the result have the prefix stripped. Init parameters are put first and system
     * properties second, so a property with the same stripped key replaces the init value, while
     * LinkedHashMap keeps that key at its first-insertion position.
     */
    public Map<String, String> getValues(String prefix) {
        String fullPrefix = systemPropertyPrefix + prefix;
        
        Map<String, String> result = new LinkedHashMap<>();
        Enumeration<String> names = config.getInitParameterNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement();
            if (name.startsWith(prefix)) {
                result.put(name.substring(prefix.length()), config.getInitParameter(name));
            }
        }
        System.getProperties().forEach((k, v) -> {
            if (k.toString().startsWith(fullPrefix)) {
                result.put(k.toString().substring(fullPrefix.length()), v.toString());
            }
        });
        
        LOG.infof("Init parameters for prefix \"%s\" are %s", prefix, result);
        return result;
    }
    
    /**
     * Only "true" or "false", in any letter case, change the result. Any other text, such as "yes"
     * or "1", or a missing value, yields the default.
     */
    public boolean getBooleanValue(String paramName, boolean defaultValue) {
        String value = getValue(paramName);
        boolean result = defaultValue;
        if ("true".equalsIgnoreCase(value)) {
            result = true;
        } else if ("false".equalsIgnoreCase(value)) {
            result = false;
        }
        logParamValue("Boolean", paramName, result, value, defaultValue);
        return result;
    }

    public int getIntValue(String paramName, int defaultValue) {
        String value = getValue(paramName);
        int result = defaultValue;
        if (value != null) {
            // Text that doesn't parse, such as "12a", or a number outside the int range throws
            // inside valueOf; the empty catch swallows it and leaves the default in place.
            try {
                result = Integer.valueOf(value);
            } catch (Exception e) {
            }
        }
        logParamValue("Integer", paramName, result, value, defaultValue);
        return result;
    }

    /**
     * The default is an int widened to long. Parsing follows the same fallback rule as getIntValue
     * but accepts the full long range.
     */
    public long getLongValue(String paramName, int defaultValue) {
        String value = getValue(paramName);
        long result = defaultValue;
        if (value != null) {
            try {
                result = Long.valueOf(value);
            } catch (Exception e) {
            }
        }
        logParamValue("Long", paramName, result, value, defaultValue);
        return result;
    }

    /**
     * Any value found, even blank text, is returned as is; only a missing value yields the
     * default.
     */
    public String getStringValue(String paramName, String defaultValue) {
        String value = getValue(paramName);
        String result = (value == null) ? defaultValue : value;
        logParamValue("String", paramName, result, value, defaultValue);
        return result;
    }
}
