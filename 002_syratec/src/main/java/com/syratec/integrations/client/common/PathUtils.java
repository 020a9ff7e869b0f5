package com.syratec.integrations.client.common;

import java.io.File;

/**
 * Where the integration clients keep their files.
 */
public final class PathUtils {

    /**
     * The clients' folder in the user's home.
     */
    public static final String FIVE9_BASE_DIR = System.getProperty("user.home") + File.separator + ".syratec";

    /**
     * Private, so the class only carries its constant and is not instantiated elsewhere.
     */
    private PathUtils() {
    }
}
