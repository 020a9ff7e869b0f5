package com.syratec.cc;

/**
 * The build of the supervisor web service.
 */
public class SupervisorVersion {

    /**
     * This is a three-part build number; Version.VERSION_ID keeps only the first two parts.
     */
    private static final String BUILD_SUPERVISOR = "13.0.0";

    public static String getVersion() {
        return BUILD_SUPERVISOR;
    }
}
