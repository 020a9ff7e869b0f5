package com.syratec.cc;

/**
 * The build of the code that all desktop clients share.
 */
public class ClientCommonVersion {

    /**
     * This is a three-part build, where Version.VERSION_ID holds only two parts ("13.0").
     */
    private static final String BUILD_CLIENT_COMMON = "13.0.0";

    public static String getVersion() {
        return BUILD_CLIENT_COMMON;
    }
}
