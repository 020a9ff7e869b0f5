package com.syratec.sat;

import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.seam.FacesMessagesImpl;
import com.syratec.standin.console.ConsoleHost;

import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.EJBLocalHome;
import javax.faces.application.FacesMessage;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;

/**
 * The console deployed as its host does it, with a session of an operator whose SAT permissions
 * the server stand-in's settings give.
 */
public final class ConsoleSession {

    private ConsoleSession() {
    }

    /** Deploys the console (once more) and logs in a user with the permissions ("DOMAIN:CREATE,..."). */
    public static void login(String user, String permissions) {
        // These are set before deploying, so the new deployment sees this user. The permissions
        // are a comma list such as "DOMAIN:CREATE".
        System.setProperty("syratec.ccserver.user." + user, "secret,SatOperator");
        System.setProperty("syratec.ccserver.sat." + user, permissions);
        ConsoleHost.deploy();
        ConsoleHost.login(user);
    }

    /** The page component of that name, as a page's expression creates it. */
    @SuppressWarnings("unchecked")
    public static <T> T page(String name) {
        // The cast is unchecked. A wrong T surfaces as a ClassCastException at the caller's
        // assignment.
        return (T) Component.getInstance(name);
    }

    public static <H extends EJBLocalHome> H home(Class<H> home) {
        return LocalHomes.getHome(home, true);
    }

    /** The messages of the request so far; ends the request. */
    public static List<String> messages() {
        // Only each message's summary is kept.
        List<FacesMessage> messages = ((FacesMessagesImpl) Component.getInstance("jsfMessages")).getMessages();
        List<String> texts = messages.stream().map(FacesMessage::getSummary).collect(Collectors.toList());
        // Ending the event scope drops these messages, so the next call sees only messages raised
        // after this one.
        Component.endScope(ScopeType.EVENT);
        return texts;
    }
}
