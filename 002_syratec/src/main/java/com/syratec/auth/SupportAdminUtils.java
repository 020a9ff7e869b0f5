package com.syratec.auth;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells which users hold the support administrator role. The role holders are listed, separated
 * by commas, in the system property {@value #SUPPORT_ADMINS_PROPERTY}; it is read on each call,
 * so a change is seen at once.
 */
public final class SupportAdminUtils {

    public static final String SUPPORT_ADMINS_PROPERTY = "syratec.auth.supportAdmins";

    private SupportAdminUtils() {
    }

    public static boolean hasAdminSupportRole(String userName) {
        if (userName == null) {
            return false;
        }
        // An unset or empty property gives no names, so no one holds the role.
        String list = System.getProperty(SUPPORT_ADMINS_PROPERTY, "");
        Set<String> names = new HashSet<String>();
        for (String name : Arrays.asList(list.split(","))) {
            if (!name.trim().isEmpty()) {
                // Both sides are trimmed and lower-cased, so a list entry " Admin1" matches the
                // user name "admin1".
                names.add(name.trim().toLowerCase());
            }
        }
        return names.contains(userName.trim().toLowerCase());
    }
}
