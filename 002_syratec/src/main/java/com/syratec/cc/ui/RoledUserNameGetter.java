package com.syratec.cc.ui;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.util.Getter;

/**
 * Gives a user's name together with the user's role, and translates server role names into
 * the texts the client shows.
 */
public class RoledUserNameGetter implements Getter<NamedObject, String> {

    /**
     * Fixed at construction: every user this getter names gets the same role.
     */
    private final String roleName;

    public RoledUserNameGetter(String roleName) {
        this.roleName = roleName;
    }

    @Override
    public String get(NamedObject user) {
        // The result is the name followed by the role text in parentheses, as "NAME (ROLE)".
        return user == null ? null : user.getName() + " (" + translateRole(roleName) + ")";
    }

    /** The shown text of a server role name; an unknown name is shown as it is. */
    public static String translateRole(String roleName) {
        Role role = Role.fromRoleName(roleName);
        if (role == null) {
            return roleName;
        }
        switch (role) {
        // Both admin roles show the same text.
        case ADMIN:
        case PART_ADMIN:
            return Strings.INFO_ROLE_ADMIN;
        case SUPER:
            return Strings.INFO_ROLE_SUPER;
        case AGENT:
            return Strings.INFO_ROLE_AGENT;
        // Only REPORT reaches here.
        default:
            return Strings.TEXT_REPORTING;
        }
    }
}
