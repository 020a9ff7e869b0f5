package com.syratec.ws.supervisor.service;

/**
 * A chat participant: a user id and the role the user acts in.
 */
public class WSRoledId {

    private Long userId;
    private UserRole role;

    public WSRoledId() {
    }

    /**
     * The role is the server's role name (e.g. "DomainSupervisor"); an unknown name leaves the role
     * null.
     */
    public WSRoledId(long userId, String role) {
        this.userId = userId;
        // Matches the constant name exactly, case included; a null or unknown name leaves role
        // null and throws nothing.
        for (UserRole userRole : UserRole.values()) {
            if (userRole.name().equals(role)) {
                this.role = userRole;
            }
        }
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public UserRole getRole() {
        return role;
    }

    public void setRole(UserRole role) {
        this.role = role;
    }
}
