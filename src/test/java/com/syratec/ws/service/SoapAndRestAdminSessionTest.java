package com.syratec.ws.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.standin.ccserver.ContactCentreServer;
import com.syratec.standin.ccserver.ServerNaming;
import com.syratec.ws.admin.rest.host.RestAdminHost;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Properties;

import javax.naming.Context;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SOAP admin service and the REST API in one process, as they are deployed: a user's calls
 * through either go through one admin session, so neither closes the other's.
 */
class SoapAndRestAdminSessionTest {

    /** The server's settings, which the naming of the REST host reads too. */
    private static final String[] SETTINGS = {"user.admin", "secret,DomainAdmin", "answer.getFlags", "64,189"};
    /**
     * Every system property that start() sets, so that stop() can clear each of them and then
     * restore what was there before.
     */
    private static final String[] PROPERTIES = {Context.INITIAL_CONTEXT_FACTORY, Context.PROVIDER_URL,
            ContactCentreServer.PREFIX + "user.admin", ContactCentreServer.PREFIX + "answer.getFlags"};
    /**
     * Only properties that already had a value are saved here; the ones that were unset are just
     * cleared in stop().
     */
    private static final Properties previous = new Properties();
    private static ContactCentreServer ccServer;
    private static RestAdminHost rest;
    private static Server soap;
    private static final String SOAP = "text/xml; charset=utf-8";
    private static String soapUrl;
    private static String restUrl;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        Properties settings = new Properties();
        // The same port number goes into PROVIDER_URL below, so the naming lookups of both hosts
        // reach this server.
        settings.setProperty("port", String.valueOf(freePort()));
        // Saving has to happen before the loop below and the later setProperty calls overwrite
        // these values.
        for (String name : PROPERTIES) {
            if (System.getProperty(name) != null) {
                previous.setProperty(name, System.getProperty(name));
            }
        }
        // SETTINGS holds name and value pairs, so i steps by 2: i = 0 sets user.admin to
        // "secret,DomainAdmin", and i = 2 sets answer.getFlags to "64,189".
        for (int i = 0; i < SETTINGS.length; i += 2) {
            settings.setProperty(SETTINGS[i], SETTINGS[i + 1]);
            System.setProperty(ContactCentreServer.PREFIX + SETTINGS[i], SETTINGS[i + 1]);
        }
        ccServer = ContactCentreServer.start(settings);
        // The naming properties are set after the server has started and before either host
        // starts.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, ServerNaming.class.getName());
        System.setProperty(Context.PROVIDER_URL, "rmi://localhost:" + settings.getProperty("port"));
        // Gives admin the password secret, which call() sends on every request.
        Path users = Files.write(dir.resolve("users.properties"), "admin: secret, user\n".getBytes(StandardCharsets.UTF_8));
        // Both hosts get port 0; their real ports are read back below, from rest.port() and from
        // the SOAP server's first connector.
        rest = RestAdminHost.start("localhost", 0, users.toString());
        soap = WebServiceHost.start("localhost", 0, users.toString());
        // The cast expects the first connector to be a ServerConnector; the URL ends in the
        // version 13 admin service under ADMIN_CONTEXT.
        soapUrl = "http://localhost:" + ((org.eclipse.jetty.server.ServerConnector) soap.getConnectors()[0]).getLocalPort()
                + WebServiceHost.ADMIN_CONTEXT + "/v13/AdminWebService";
        restUrl = "http://localhost:" + rest.port() + RestAdminHost.CONTEXT_PATH + "/v1";
    }

    @AfterAll
    static void stop() throws Exception {
        // Shutdown runs in the reverse order of start: the hosts first, then the server they use.
        soap.stop();
        rest.stop();
        ccServer.stop();
        // Clearing before restoring leaves every property that was unset before start() unset
        // afterwards.
        for (String name : PROPERTIES) {
            System.clearProperty(name);
        }
        previous.forEach((name, value) -> System.setProperty((String) name, (String) value));
    }

    @Test
    void soapAndRestCallsTakeTurnsOnOneSession() throws Exception {
        // The same envelope serves every SOAP read; the first call checks that SOAP answers before
        // any REST call is made.
        String getSkills = envelope("getSkills", "<arg0>.*</arg0>");
        assertEquals("200", call("POST", soapUrl, SOAP, getSkills)[0]);
        // For each name a REST create is followed by a SOAP list, which has to succeed and contain
        // that name; "Sales" thus checks a second round on top of the first.
        for (String name : new String[] {"Billing", "Sales"}) {
            String[] created = call("POST", restUrl + "/skills", "application/json", "{\"name\":\"" + name + "\"}");
            // The response body is the assertion message, so a failure shows the server's reply.
            assertEquals("200", created[0], created[1]);
            String[] listed = call("POST", soapUrl, SOAP, getSkills);
            assertTrue(listed[1].contains("<name>" + name + "</name>"), listed[1]);
        }
    }

    /** A campaign made over SOAP, without call wrap-up, is read over REST and posted back as a copy. */
    @Test
    void campaignReadOverRestIsPostedBack() throws Exception {
        String[] created = call("POST", soapUrl, SOAP, envelope("createOutboundCampaign", "<arg0><name>Drop calls</name>"
                + "<actionOnAnswerMachine><actionType>DROP_CALL</actionType></actionOnAnswerMachine>"
                + "<maxPreviewTime><days>0</days><hours>0</hours><minutes>1</minutes><seconds>0</seconds></maxPreviewTime></arg0>"));
        assertEquals("200", created[0], created[1]);
        String campaigns = restUrl + "/campaigns/outbound_campaigns/";
        // Takes the id of the first entity in the filtered list; the JSON is expected to hold an
        // "entities" array whose objects carry "id".
        String id = JsonParser.parseString(call("GET", campaigns + "?filter=name==Drop*", null, null)[1]).getAsJsonObject()
                .getAsJsonArray("entities").get(0).getAsJsonObject().get("id").getAsString();
        String read = call("GET", campaigns + id, null, null)[1];
        // Compares exact JSON text, so any change in how the field is serialized, such as added
        // spaces, fails this check.
        assertTrue(read.contains("\"callWrapup\":{\"enabled\":false}"), read);
        // The whole JSON that was read, its id included, is posted back with only the name
        // changed.
        String[] copy = call("POST", campaigns, "application/json", read.replace("Drop calls", "Drop calls 2"));
        assertEquals("200", copy[0], copy[1]);
    }

    /**
     * The operation name is used for both the opening and the closing element, under the ns prefix
     * bound to the admin service namespace.
     */
    private static String envelope(String operation, String arguments) {
        return "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><ns:" + operation
                + " xmlns:ns=\"http://service.admin.ws.syratec.com/\">" + arguments + "</ns:" + operation + "></S:Body></S:Envelope>";
    }

    /** The status and body of a request with basic authentication. */
    private static String[] call(String method, String url, String type, String body) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod(method);
        // Every request carries basic authentication for admin:secret, Base64-encoded as HTTP
        // basic auth requires.
        http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:secret".getBytes(StandardCharsets.UTF_8)));
        // With a null body nothing is written and type is ignored, which is how the GET calls use
        // it.
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", type);
            http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Status codes of 400 and above are read from the error stream, because
        // HttpURLConnection's getInputStream throws for them.
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            // Returns the status as a string and the body, so the assertions compare with "200".
            return new String[] {String.valueOf(http.getResponseCode()), new String(in.readAllBytes(), StandardCharsets.UTF_8)};
        }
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
