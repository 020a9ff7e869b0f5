package com.syratec.cc.interfaces;

/**
 * The kinds of session that the web services ask the server for; the title is sent with the login.
 */
public enum UserSessionType {

    EXTENDED_ADMIN_SESSION("Extended admin session"),
    OVERALL_ADMIN_SESSION("Overall admin session"),
    EXTENDED_SUPERVISOR_SESSION("Extended supervisor session");

    /**
     * Declared as Object, so getTitle returns it uncast, though every constant here passes a
     * String.
     */
    private final Object title;

    UserSessionType(Object title) {
        this.title = title;
    }

    public Object getTitle() {
        return title;
    }
}
