/*
 * Builds the administrator window titles once, when the class loads: the full title joins
 * VCC_TITLE, the application name and Version.VERSION_ID, and the short title joins only
 * VCC_SHORT_TITLE and the name.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.Version;
import com.syratec.cc.ui.i18n.xfiles.XStrings;

public class AdministratorVersionData {

    public static final String DOMAIN_ADMINISTRATOR_TITLE = applicationTitle("Administrator");

    public static final String SHORT_DOMAIN_ADMINISTRATOR_TITLE = applicationShortTitle(
        "Administrator");

    private static String applicationTitle(String applicationName) {
        return XStrings.VCC_TITLE + " - " + applicationName + " v" + Version.VERSION_ID;
    }

    private static String applicationShortTitle(String applicationName) {
        return XStrings.VCC_SHORT_TITLE + " " + applicationName;
    }

    private AdministratorVersionData() {
    }
};
