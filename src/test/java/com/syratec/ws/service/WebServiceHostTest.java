package com.syratec.ws.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.syratec.standin.ccserver.ContactCentreServer;
import com.syratec.ws.admin.service.Skill;
import com.syratec.ws.admin.service.SkillInfo;
import com.syratec.ws.admin.service.WebConnector;
import com.syratec.ws.admin.service.v13.AdminWebServiceV13;
import com.syratec.ws.supervisor.service.RollingPeriod;
import com.syratec.ws.supervisor.service.StatisticsRange;
import com.syratec.ws.supervisor.service.ViewSettings;
import com.syratec.ws.supervisor.service.v13.SupervisorWebServiceV13;

import java.io.IOException;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the SOAP web services host on the contact-centre stand-in and calls the version 13 admin
 * and supervisor services over HTTP, with basic auth, through JAX-WS client proxies.
 */
class WebServiceHostTest {

    private static ContactCentreServer ccServer;
    private static Server host;
    private static String baseUrl;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        Properties settings = new Properties();
        settings.setProperty("port", String.valueOf(freePort()));
        // Two logins, one per role; each is matched by a line in the users file below with the
        // same password.
        settings.setProperty("user.admin", "secret,DomainAdmin");
        settings.setProperty("user.super", "secret,DomainSupervisor");
        // 189: admin web service, 190: supervisor web service, 64/66: skills
        settings.setProperty("answer.getFlags", "64,66,189,190");
        ccServer = ContactCentreServer.start(settings);
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
        System.setProperty(Context.PROVIDER_URL, "rmi://localhost:" + settings.getProperty("port"));

        Path users = dir.resolve("users.properties");
        Files.write(users, "admin: secret\nsuper: secret\n".getBytes(StandardCharsets.UTF_8));
        // Unlike a port of 0, the port is chosen here, so baseUrl can be built from it without
        // asking the host.
        int port = freePort();
        host = WebServiceHost.start("localhost", port, users.toString());
        baseUrl = "http://localhost:" + port;
    }

    @AfterAll
    static void stop() throws Exception {
        // The host is stopped before the server it uses.
        host.stop();
        ccServer.stop();
    }

    @Test
    void adminCreatesAndReadsASkill() throws Exception {
        // The namespace, service name and path have to match what the host publishes; port() adds
        // "Port" to the name for the port's QName.
        AdminWebServiceV13 admin = port(AdminWebServiceV13.class, "http://service.admin.ws.syratec.com/",
                "AdminWebService", WebServiceHost.ADMIN_CONTEXT + "/v13/AdminWebService", "admin");
        Skill skill = new Skill();
        skill.setName("Billing");
        skill.setDescription("billing questions");
        SkillInfo info = new SkillInfo();
        info.setSkill(skill);
        // The returned info carries the id the service gave the new skill.
        SkillInfo created = admin.createSkill(info);
        assertNotNull(created.getSkill().getId());

        // Read back by name and compared by id, which confirms the lookup found the skill just
        // created.
        Skill read = admin.getSkillInfo("Billing").getSkill();
        assertEquals(created.getSkill().getId(), read.getId());
        assertEquals("billing questions", read.getDescription());
    }

    @Test
    void adminCreatesAWebConnectorWithoutPostMethod() throws Exception {
        AdminWebServiceV13 admin = port(AdminWebServiceV13.class, "http://service.admin.ws.syratec.com/",
                "AdminWebService", WebServiceHost.ADMIN_CONTEXT + "/v13/AdminWebService", "admin");
        // postMethod is optional: left out, the connector is not a POST one.
        WebConnector connector = new WebConnector();
        connector.setName("Order lookup");
        connector.setUrl("http://localhost/orders");
        admin.createWebConnector(connector);
        // A count of 1 holds only while no other test creates a connector with this name, since
        // the server's data lives for the whole class.
        assertEquals(1, admin.getWebConnectors("Order lookup").size());
    }

    @Test
    void supervisorKeepsItsViewSettings() throws Exception {
        SupervisorWebServiceV13 supervisor = port(SupervisorWebServiceV13.class, "http://service.supervisor.ws.syratec.com/",
                "SupervisorWebService", WebServiceHost.SUPERVISOR_CONTEXT + "/v13/SupervisorWebService", "super");
        // setSessionParameters and getSessionParameters go through the same proxy, which keeps the
        // HTTP session, so the second call can see what the first stored.
        ViewSettings view = new ViewSettings();
        view.setStatisticsRange(StatisticsRange.CurrentDay);
        view.setRollingPeriod(RollingPeriod.Minutes15);
        supervisor.setSessionParameters(view);
        assertEquals(RollingPeriod.Minutes15, supervisor.getSessionParameters().getRollingPeriod());
    }

    /**
     * Authenticator.setDefault is JVM-wide, so the user of the latest call answers every later
     * credential request in this JVM.
     */
    private static <T> T port(Class<T> sei, String namespace, String name, String path, String user)
            throws MalformedURLException {
        // the WSDL is behind the same basic auth as the service
        Authenticator.setDefault(new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                // The password is always "secret", as in both the users file and the server
                // settings.
                return new PasswordAuthentication(user, "secret".toCharArray());
            }
        });
        Service service = Service.create(new URL(baseUrl + path + "?wsdl"), new QName(namespace, name));
        // The port's QName is the service name plus "Port", for example AdminWebServicePort in the
        // admin namespace.
        T port = service.getPort(new QName(namespace, name + "Port"), sei);
        Map<String, Object> context = ((BindingProvider) port).getRequestContext();
        // These credentials cover the SOAP calls themselves; the Authenticator above only answers
        // the WSDL download.
        context.put(BindingProvider.USERNAME_PROPERTY, user);
        context.put(BindingProvider.PASSWORD_PROPERTY, "secret");
        // With session maintenance on, the proxy returns the session cookie it was given on each
        // later call.
        context.put(BindingProvider.SESSION_MAINTAIN_PROPERTY, true);
        return port;
    }

    /**
     * Binds a socket to port 0 so the system picks an unused port, reads it back, and closes the
     * socket before returning.
     */
    private static int freePort() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }
}
