/*
 * Stand-in for the operators' console's host (an EJB container with Seam and JSF, not in this
 * repository): it deploys the console's components over the contact-centre server stand-in's
 * naming and logs operators in, as the container does for a browser's session; pages are not
 * rendered.
 */
package com.syratec.standin.console;

import com.syratec.standin.ccserver.ServerNaming;

import java.util.List;

import javax.naming.Context;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.init.Initialization;
import org.jboss.seam.security.Identity;

/**
 * The console's deployment and sessions. Users and their permissions come from the server
 * stand-in's settings (see ServerNaming).
 */
public final class ConsoleHost {

    private ConsoleHost() {
    }

    /**
     * Deploys the console: the server's naming (unless another is set), then Seam's deployment.
     *
     * @return the names of the components and factories deployed
     */
    public static List<String> deploy() {
        if (System.getProperty(Context.INITIAL_CONTEXT_FACTORY) == null) {
            System.setProperty(Context.INITIAL_CONTEXT_FACTORY, ServerNaming.class.getName());
        }
        return new Initialization().create().init().getComponents();
    }

    /** Starts the session of a user whom the container's login has authenticated, ending the one before. */
    public static void login(String user) {
        Component.endScope(ScopeType.CONVERSATION);
        Component.endScope(ScopeType.SESSION);
        Identity.instance().acceptExternallyAuthenticatedPrincipal(() -> user);
    }
}
