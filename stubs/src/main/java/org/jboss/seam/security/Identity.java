/*
 * Stand-in for JBoss Seam 2, which no registry serves: only what com.syratec.sat uses, plus the
 * way a host that authenticated the user itself hands in the principal.
 */
package org.jboss.seam.security;

import java.security.Principal;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/** The user of the session: the principal once logged in, else null. */
@Name("org.jboss.seam.security.identity")
@Scope(ScopeType.SESSION)
@AutoCreate
public class Identity {

    private Principal principal;

    public static Identity instance() {
        return (Identity) Component.getInstance("org.jboss.seam.security.identity");
    }

    public Principal getPrincipal() {
        return principal;
    }

    public boolean isLoggedIn() {
        return principal != null;
    }

    /** Logs in a principal that the host authenticated. */
    public void acceptExternallyAuthenticatedPrincipal(Principal principal) {
        this.principal = principal;
    }

    public void logout() {
        // Only clears the principal; Seam's logout also invalidates the session.
        principal = null;
    }
}
