/*
 * Carries every problem found in one check, so a caller can report them all at once instead of
 * stopping at the first; the message lists the causes in the order given.
 */
package com.syratec.inf.interfaces;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * SAML settings are not valid; tells every problem found.
 */
public class SAMLConfigIncorrectException extends InfException {
    private static final long serialVersionUID = 1L;

    /** The problems a SAML setting can have. */
    public enum Cause {
        DUPLICATE_ALIAS_NAME,
        DUPLICATE_ISSUER_URL,
        DUPLICATE_ISSUER_URL_ANOTHER_DOMAIN,
        INCORRECT_ALIAS_NAME,
        INCORRECT_ISSUER_URL,
        INCORRECT_POST_URL,
        INCORRECT_REDIRECT_URL,
        INCORRECT_VALID_UNTIL_DATE
    }

    private final Collection<Cause> causes;

    public SAMLConfigIncorrectException(Collection<Cause> causes) {
        super("Incorrect SAML configuration: " + causes);
        // Copied and read-only, so neither the thrower nor a handler can change the causes
        // afterwards.
        this.causes = Collections.unmodifiableList(new ArrayList<Cause>(causes));
    }

    public Collection<Cause> getCauses() {
        return causes;
    }
}
