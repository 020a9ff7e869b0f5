/*
 * Holds the failed policy entries together with the policy they were checked against, so a handler
 * can show each failure next to the value the policy asks for.
 */
package com.syratec.inf.interfaces;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A password does not meet the password policy; tells which entries it fails.
 */
public class PwdPolicyViolationException extends InfException {
    private static final long serialVersionUID = 1L;

    private final Collection<PwdPolicyEntry> fails;
    private final PwdPolicy policy;

    public PwdPolicyViolationException(Collection<PwdPolicyEntry> fails, PwdPolicy policy) {
        super("Password violates the policy entries " + fails);
        // Copied, so later changes to the caller's collection do not reach this exception; a null
        // collection throws here.
        this.fails = new ArrayList<PwdPolicyEntry>(fails);
        this.policy = policy;
    }

    public Collection<PwdPolicyEntry> getFails() {
        return fails;
    }

    public PwdPolicy getPolicy() {
        return policy;
    }
}
