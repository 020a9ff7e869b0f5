package com.syratec.cc.interfaces;

/**
 * The values of user session type.
 */
public enum UserSessionType {

    EXTENDED_ADMIN_SESSION,
    OVERALL_ADMIN_SESSION,
    EXTENDED_SUPERVISOR_SESSION;

    private Object title;

    public Object getTitle() {
        return title;
    }
}
