/*
 * Reports that an agent activity status cannot be changed while IVRs use it, and carries those
 * IVRs as strings. The collection starts empty, but the two-argument constructor keeps the given
 * collection itself. It may therefore be null or change later through the caller's reference.
 */
package com.syratec.cc.interfaces;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Reported by the server: cannot change agent activity status used in ivr.
 */
public class CannotChangeAgentActivityStatusUsedInIvrException extends Exception {

    private static final long serialVersionUID = 1L;

    private Collection<String> ivrs = new ArrayList<>();

    public CannotChangeAgentActivityStatusUsedInIvrException() {
    }

    public CannotChangeAgentActivityStatusUsedInIvrException(String message) {
        super(message);
    }

    public CannotChangeAgentActivityStatusUsedInIvrException(String message, Collection<String> ivrs) {
        super(message);
        this.ivrs = ivrs;
    }

    public Collection<String> getIvrs() {
        return ivrs;
    }
}
