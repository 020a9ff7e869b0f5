/*
 * Starts the contact-centre server on a free port with one admin user and domain 7, then logs in
 * as that admin through the provider client over the RMI registry. It subscribes to the
 * administrator topic, filtered to the session's domain. Creating a skill must publish a message
 * of type 2, which the cache manager's objectUpdate turns into a cached skill. Removing the skill
 * must publish one of type 3, which objectRemove takes out of the cache. The connection and the
 * server are closed in finally.
 */
package com.syratec.standin.ccserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.interfaces.InvalidAccountException;
import com.syratec.cc.interfaces.InvalidVersionException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.interfaces.UserLockedOutException;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.ui.admin.AdminObjectsCacheManager;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.PwdExpairedException;
import com.syratec.inf.provider.AppBaseProviderClient;

import java.net.ServerSocket;
import java.util.Hashtable;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.Test;

/**
 * Subscribes to the stand-in's "administrator" topic with the names and the selector that the
 * admin client uses, and hands what arrives to the client's cache manager, as the client does.
 */
class ChangeNotificationsTest {

    @Test
    void createdAndRemovedSkillReachTheSubscriber() throws Exception {
        int port;
        // Binds port 0 so the system picks a free port, then closes the socket at once so the
        // server can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Properties settings = new Properties();
        settings.setProperty("port", String.valueOf(port));
        // The value is the password, then the role, separated by a comma; the login below uses the
        // same password, secret.
        settings.setProperty("user.admin", "secret,DomainAdmin");
        settings.setProperty("domain.id", "7");
        ContactCentreServer server = ContactCentreServer.start(settings);
        Hashtable<String, String> env = new Hashtable<>();
        // The JNDI environment points at the RMI registry on the server's port, where the
        // connection factory and topic are looked up.
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
        env.put(Context.PROVIDER_URL, "rmi://localhost:" + port);
        InitialContext naming = new InitialContext(env);
        TopicConnection connection = ((TopicConnectionFactory) naming.lookup("ConnectionFactory")).createTopicConnection();
        try {
            // The provider client is given no environment of its own, so the same naming values go
            // into system properties before it connects.
            System.setProperty(Context.INITIAL_CONTEXT_FACTORY, env.get(Context.INITIAL_CONTEXT_FACTORY));
            System.setProperty(Context.PROVIDER_URL, env.get(Context.PROVIDER_URL));
            // An anonymous client whose instance initializer sets the credentials, app type and
            // version; its getCCUserSession fetches the session from /AdminSessionProvider and is
            // called at once.
            CCAdminSession session = new AppBaseProviderClient<CCAdminSession>() {
                {
                    setUsername("admin");
                    setPassword(SecureValue.create(true, "secret"));
                    setAppType("domainAdmin");
                    setAppVersion("test");
                }

                @Override
                public CCAdminSession getCCUserSession() throws InvalidAccountException, DuplicateLoginException, PwdExpairedException,
                        UserLockedOutException, InvalidVersionException, ServerUnavailableException {
                    return getAppSession("/AdminSessionProvider");
                }
            }.getCCUserSession();

            BlockingQueue<Message> received = new LinkedBlockingQueue<>();
            TopicSession topicSession = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            // The selector keeps only messages whose domainId property equals the session's
            // domain, and true sets noLocal, which drops messages published on this same
            // connection.
            topicSession.createSubscriber((Topic) naming.lookup("topic/administrator"), "domainId = " + session.getDomainId(), true)
                    .setMessageListener(received::add);
            connection.start();
            AdminObjectsCacheManager cache = new AdminObjectsCacheManager();

            UserGroupFullValue billing = session.createSkill("Billing");
            // poll returns null after 10 s, which assertNotNull then reports with its message.
            Message update = received.poll(10, TimeUnit.SECONDS);
            assertNotNull(update, "no update message");
            assertEquals(2, update.getIntProperty("type"));
            // objectUpdate takes the ObjectMessage carrying the skill; the cache must then find it
            // by the id that createSkill returned.
            cache.objectUpdate((ObjectMessage) update);
            assertEquals("Billing", cache.getCache().getSkills().findById(billing.getId()).getName());

            session.removeSkill("Billing");
            Message remove = received.poll(10, TimeUnit.SECONDS);
            assertNotNull(remove, "no remove message");
            assertEquals(3, remove.getIntProperty("type"));
            // objectRemove takes the plain Message; afterwards the lookup by the same id must give
            // null.
            cache.objectRemove(remove);
            assertNull(cache.getCache().getSkills().findById(billing.getId()));
        } finally {
            // Closed even when an assertion fails; server.stop then shuts the server down.
            connection.close();
            server.stop();
        }
    }
}
