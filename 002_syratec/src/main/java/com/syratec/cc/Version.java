package com.syratec.cc;

/**
 * The version of the platform that this build belongs to.
 */
public final class Version {

    public static final String VERSION_ID = "13.0";

    private Version() {
    }

    /** A line naming a component and its build, e.g. "Administrator 13.0.0". */
    public static String title(String component, String build) {
        // A null component or build prints as the text "null".
        return component + " " + build;
    }
}
