/*
 * Links each user role to a display string and to the text that identifies it, and finds a role
 * from that identifying text.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.cc.ui.i18n.common.Strings;

/**
 * User role types
 */
enum UserRoleType {
    AGENT(Strings.INFO_ROLE_AGENT, "agent"),
    ADMIN(Strings.INFO_ROLE_ADMIN, "domainAdmin"),
    SUPER(Strings.INFO_ROLE_SUPER, "domainSupervisor");

    /**
     * Linear search over the three roles by exact, case-sensitive match. An unknown or null string
     * yields null.
     */
    public static UserRoleType getUserRoleType(String vccString) {
        for (UserRoleType userRoleType : values()) {
            if (userRoleType.vccText.equals(vccString)) {
                return userRoleType;
            }
        }
        return null;
    }

    private final String uiText;
    private final String vccText;

    private UserRoleType(String uiText, String vccText) {
        this.uiText = uiText;
        this.vccText = vccText;
    }

    protected String getUiText() {
        return uiText;
    }

    protected String getVccText() {
        return vccText;
    }
}
