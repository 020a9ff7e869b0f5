/*
 * Reports that a user role cannot be removed while an agent group still uses it. It carries the
 * role as a string and the group as a NamedIdObject with a Long id. Both are null unless the
 * three-argument constructor is used.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

/**
 * Reported by the server: cannot remove user role used in agent group.
 */
public class CannotRemoveUserRoleUsedInAgentGroupException extends Exception {

    private static final long serialVersionUID = 1L;

    private String role;
    private NamedIdObject<Long> agentGroup;

    public CannotRemoveUserRoleUsedInAgentGroupException() {
    }

    public CannotRemoveUserRoleUsedInAgentGroupException(String message) {
        super(message);
    }

    public CannotRemoveUserRoleUsedInAgentGroupException(String message, String role, NamedIdObject<Long> agentGroup) {
        super(message);
        this.role = role;
        this.agentGroup = agentGroup;
    }

    public String getRole() {
        return role;
    }

    public NamedIdObject<Long> getAgentGroup() {
        return agentGroup;
    }
}
