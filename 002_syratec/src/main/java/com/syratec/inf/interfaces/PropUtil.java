package com.syratec.inf.interfaces;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Reads system properties with defaults, and the name of this host.
 */
public final class PropUtil {

    /** System property that names this host, where its own name is not the one to use. */
    public static final String HOST_NAME_PROPERTY = "com.syratec.hostName";

    /**
     * Only static helpers, so no instances are made.
     */
    private PropUtil() {
    }

    /** The property as an int; the default when it is not set or not a number. */
    public static int getSystemPropertyInt(String name, int defaultValue) {
        String value = System.getProperty(name);
        // Only an unset property gives the default here; a set but malformed value is handled
        // below.
        if (value == null) {
            return defaultValue;
        }
        try {
            // Surrounding blanks are allowed, so " 42 " gives 42, while "4x" or a blank value
            // gives the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The property as a boolean; the default when it is not set. */
    public static boolean getSystemPropertyBoolean(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        // Any set value other than "true" in some case reads as false, so "yes" gives false even
        // when the default is true.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /** The name of this host: the configured one, else the local host's name. */
    public static String getThisHostName() {
        String name = System.getProperty(HOST_NAME_PROPERTY);
        // A blank property is ignored and the local name is used instead.
        if (name != null && !name.trim().isEmpty()) {
            return name.trim();
        }
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            // An unresolvable local host still gives a usable name.
            return "localhost";
        }
    }
}
