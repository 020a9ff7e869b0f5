package com.syratec.ual.launcher;

/**
 * Facts about the machine the desktop applications are launched on.
 */
public final class LaunchManager {

    private LaunchManager() {
    }

    /**
     * The operating system and Java runtime, as a line for the About text.
     */
    public static String getOSinfo() {
        // Begins with a newline so it can follow other text directly; an unset property prints as
        // "null".
        return "\nOS: " + System.getProperty("os.name") + " " + System.getProperty("os.version") + " ("
                + System.getProperty("os.arch") + ")\nJava: " + System.getProperty("java.version") + " ("
                + System.getProperty("java.vendor") + ")";
    }
}
