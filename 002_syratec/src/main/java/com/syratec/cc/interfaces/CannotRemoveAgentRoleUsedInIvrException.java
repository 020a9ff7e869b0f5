/*
 * Reports that an agent role cannot be removed while IVRs use it, and lists them as strings. The
 * list starts empty, but the two-argument constructor stores the passed collection itself, null
 * included.
 */
package com.syratec.cc.interfaces;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Reported by the server: cannot remove agent role used in ivr.
 */
public class CannotRemoveAgentRoleUsedInIvrException extends Exception {

    private static final long serialVersionUID = 1L;

    private Collection<String> ivrs = new ArrayList<>();

    public CannotRemoveAgentRoleUsedInIvrException() {
    }

    public CannotRemoveAgentRoleUsedInIvrException(String message) {
        super(message);
    }

    public CannotRemoveAgentRoleUsedInIvrException(String message, Collection<String> ivrs) {
        super(message);
        this.ivrs = ivrs;
    }

    public Collection<String> getIvrs() {
        return ivrs;
    }
}
