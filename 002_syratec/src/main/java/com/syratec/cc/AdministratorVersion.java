/*
 * Exposes a fixed administrator version string through one static getter.
 */
package com.syratec.cc;

public class AdministratorVersion {

    @SuppressWarnings("SpellCheckingInspection")
    private static String BUILD_DOMAIN_ADMIN = "13.0.0";

    public static String getVersion() {
        return BUILD_DOMAIN_ADMIN;
    }
}
