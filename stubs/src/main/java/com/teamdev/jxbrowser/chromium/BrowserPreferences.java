/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Engine-wide settings: its folders, its command-line switches and its user agent. */
public final class BrowserPreferences {

    private static final String DEFAULT_CHROMIUM_DIR =
            System.getProperty("java.io.tmpdir") + File.separator + "browser-engine-" + ProductInfo.getVersion();

    private static volatile String chromiumDir = DEFAULT_CHROMIUM_DIR;
    private static volatile List<String> chromiumSwitches = Collections.emptyList();

    private BrowserPreferences() {
    }

    public static String getDefaultChromiumDir() {
        return DEFAULT_CHROMIUM_DIR;
    }

    public static String getDefaultDataDir() {
        return DEFAULT_CHROMIUM_DIR + File.separator + "data";
    }

    public static String getChromiumDir() {
        return chromiumDir;
    }

    public static void setChromiumDir(String dir) {
        chromiumDir = dir;
    }

    public static List<String> getChromiumSwitches() {
        return chromiumSwitches;
    }

    public static void setChromiumSwitches(String... switches) {
        chromiumSwitches = Collections.unmodifiableList(Arrays.asList(switches.clone()));
    }

    public static String getUserAgent() {
        // This user agent names no Chrome version, unlike the library's default user agent.
        return "Mozilla/5.0 (" + System.getProperty("os.name") + "; " + System.getProperty("os.arch")
                + ") EmbeddedBrowser/" + ProductInfo.getVersion();
    }
}
