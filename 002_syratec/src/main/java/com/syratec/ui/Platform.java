package com.syratec.ui;

import java.util.Locale;

/**
 * The operating system the client runs on.
 */
public final class Platform {

    public static final int OTHER = 0;
    public static final int WINDOWS = 2;
    public static final int LINUX = 3;
    public static final int MAC = 7;

    private static final int CURRENT = detect();

    private Platform() {
    }

    /**
     * Read once at class load. With no os.name the empty default matches nothing and gives OTHER.
     */
    private static int detect() {
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        if (os.startsWith("windows")) {
            return WINDOWS;
        }
        if (os.startsWith("mac")) {
            return MAC;
        }
        if (os.contains("linux")) {
            return LINUX;
        }
        return OTHER;
    }

    /**
     * Whether the client runs on the given platform, one of the constants above.
     */
    public static boolean is(int platform) {
        return CURRENT == platform;
    }
}
