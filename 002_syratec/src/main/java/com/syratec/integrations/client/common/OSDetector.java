/*
 * Reports the client's operating system by matching the start of the lower-cased os.name property,
 * which is read once when the class loads.
 */
package com.syratec.integrations.client.common;

/**
 * Which operating system the client runs on.
 */
public final class OSDetector {

    /**
     * Empty when the property is unset, so every check then returns false.
     */
    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();

    private OSDetector() {
    }

    public static boolean isWindows() {
        return OS_NAME.startsWith("windows");
    }

    public static boolean isMacOsx() {
        return OS_NAME.startsWith("mac");
    }

    public static boolean isLinux() {
        return OS_NAME.startsWith("linux");
    }
}
