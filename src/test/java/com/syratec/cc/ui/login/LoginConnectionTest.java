/*
 * Starts a ContactCentreServer on a free port, reaches it by JNDI over an RMI registry and opens
 * two connections with one login. The forced second login takes the session, so the first must
 * become lost and closed by the server; stopping the server must then make the second lost without
 * that flag.
 */
package com.syratec.cc.ui.login;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.ui.model.PersonalInfo;
import com.syratec.inf.SecureValue;
import com.syratec.inf.provider.AdminProviderClient;
import com.syratec.standin.ccserver.ContactCentreServer;

import java.net.ServerSocket;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.naming.Context;

import org.junit.jupiter.api.Test;

/**
 * The admin client's connection, as the client shell opens it, on the contact-centre stand-in: a
 * session that a second login of the user took is told apart from a server that is gone.
 */
class LoginConnectionTest {

    @Test
    void sessionTakenByAnotherLoginIsNotALostServer() throws Exception {
        int port;
        // A socket on port 0 gets a free port from the system and is closed at once so the server
        // can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Properties settings = new Properties();
        settings.setProperty("port", String.valueOf(port));
        settings.setProperty("user.admin", "secret,DomainAdmin");
        ContactCentreServer server = ContactCentreServer.start(settings);
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
        System.setProperty(Context.PROVIDER_URL, "rmi://localhost:" + port);
        LoginData data = LoginData.createManualLoginData("admin", SecureValue.create(true, "secret"), null);
        // The heartbeat setting is in place only while the two connections are built, and is
        // cleared before anything else runs so no later test sees it.
        System.setProperty("syratec.client.heartbeatSeconds", "1");
        LoginConnection<PersonalInfo> first = new LoginConnection<>(new AdminProviderClient(), (ticket, session) -> null);
        LoginConnection<PersonalInfo> second = new LoginConnection<>(new AdminProviderClient(), (ticket, session) -> null);
        System.clearProperty("syratec.client.heartbeatSeconds");
        try {
            first.open(data, false);
            // Without force a second login of the same user fails with DuplicateLoginException;
            // with force it goes through.
            assertThrows(DuplicateLoginException.class, () -> second.open(data, false));
            second.open(data, true);

            await(first::isLost);
            assertTrue(first.isClosedByServer());
            assertFalse(second.isLost());
        } finally {
            server.stop();
        }
        // Once the server is stopped the remaining connection is lost too, but no other login took
        // it, so it is not marked as closed by the server.
        await(second::isLost);
        assertFalse(second.isClosedByServer());
    }

    /**
     * Polls every 200 ms for up to 10 s, then checks once more, so a condition that never holds
     * fails with the message.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertTrue(condition.getAsBoolean(), "not reached in 10 s");
    }
}
