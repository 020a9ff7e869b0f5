package com.syratec.util;

import java.io.File;

/**
 * Where the desktop applications keep their local files, and which OS they run on.
 */
public final class LaunchUtils {

    /**
     * Defaults to "" when os.name is unset, so both checks yield false instead of throwing.
     */
    public static final boolean IS_MACOS = System.getProperty("os.name", "").toLowerCase().startsWith("mac");

    public static final boolean IS_WINDOWS = System.getProperty("os.name", "").toLowerCase().startsWith("windows");

    /**
     * The applications' folder in the user's home, ending with a separator.
     */
    public static final String FIVE9_DIR = System.getProperty("user.home") + File.separator + ".syratec" + File.separator;

    private LaunchUtils() {
    }
}
