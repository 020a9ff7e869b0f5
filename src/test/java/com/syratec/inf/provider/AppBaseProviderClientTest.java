/*
 * Starts one ContactCentreServer for the whole class with a single admin account and points JNDI
 * at its RMI registry, so the provider client can find the session provider by name. A small
 * subclass of AppBaseProviderClient supplies the login settings and provider name. One test
 * creates, updates and rereads an agent group, also through a second session; the other checks
 * that a wrong password is refused.
 */
package com.syratec.inf.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.interfaces.InvalidAccountException;
import com.syratec.cc.interfaces.InvalidVersionException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.interfaces.UserLockedOutException;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.PwdExpairedException;
import com.syratec.standin.ccserver.ContactCentreServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collection;
import java.util.Properties;

import javax.naming.Context;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Logs in through the provider client, as the admin client does, on the contact-centre stand-in
 * found by name, and checks that what the session saves comes back.
 */
class AppBaseProviderClientTest {

    /**
     * Shared by every test here: started before the first and stopped after the last.
     */
    private static ContactCentreServer server;

    @BeforeAll
    static void startServer() throws IOException {
        int port;
        // Port 0 asks the system for a free port; the socket is closed again so the server can
        // bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Properties settings = new Properties();
        settings.setProperty("port", String.valueOf(port));
        settings.setProperty("user.admin", "secret,DomainAdmin");
        server = ContactCentreServer.start(settings);
        // These system properties stay set for the rest of the run; the provider URL uses the port
        // the server was given.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
        System.setProperty(Context.PROVIDER_URL, "rmi://localhost:" + port);
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    /** The admin client's kind of provider client, as a program would write it. */
    private static final class AdminClient extends AppBaseProviderClient<CCAdminSession> {
        /**
         * Each client sets the account, application type and version, and force before logging in;
         * the password is wrapped in a SecureValue.
         */
        AdminClient(String user, String password) {
            setUsername(user);
            setPassword(SecureValue.create(true, password));
            setAppType("domainAdmin");
            setAppVersion("test");
            setForce(true);
        }

        @Override
        public CCAdminSession getCCUserSession() throws InvalidAccountException, DuplicateLoginException, PwdExpairedException,
                UserLockedOutException, InvalidVersionException, ServerUnavailableException {
            return getAppSession("/AdminSessionProvider");
        }
    }

    @Test
    void savedObjectComesBack() throws Exception {
        AdminClient client = new AdminClient("admin", "secret");
        CCAdminSession session = client.getCCUserSession();
        assertNotNull(session);
        // The ticket of a successful login carries the user name it was made for.
        assertEquals("admin", client.getTicket().getUserName());

        // The new value has a null id; the id that comes back must be positive.
        long id = session.createAgentGroup(new AgentGroupFullValue(null, "Sales"));
        assertTrue(id > 0);

        AgentGroupFullValue saved = findGroup(session.getAgentGroups(), id);
        assertEquals("Sales", saved.getName());

        // The change is made on the copy read back, then saved and read again to see it held.
        saved.setDescription("inbound sales");
        session.saveAgentGroup(saved);
        assertEquals("inbound sales", findGroup(session.getAgentGroups(), id).getDescription());

        // A second session of the same domain sees the same objects.
        assertEquals("Sales", findGroup(new AdminClient("admin", "secret").getCCUserSession().getAgentGroups(), id).getName());
    }

    @Test
    void wrongPasswordIsRefused() {
        // The exception must come from the login itself, from getCCUserSession.
        assertThrows(InvalidAccountException.class, () -> new AdminClient("admin", "wrong").getCCUserSession());
    }

    /**
     * Searches by id and fails with the whole collection in the message, so a missing group shows
     * what was there.
     */
    private static AgentGroupFullValue findGroup(Collection<AgentGroupFullValue> groups, long id) {
        for (AgentGroupFullValue group : groups) {
            if (group.getId() == id) {
                return group;
            }
        }
        throw new AssertionError("no agent group " + id + " in " + groups);
    }
}
