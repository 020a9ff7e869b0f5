/*
 * Starts WebHost on port 0 and sends it HTTP requests through the get helper, which returns status
 * and body as an Answer. Tests without a database check the auth servlet's 401, the URL cache
 * reset, and that a child JVM running StartAndStop exits once the host stops; the others are
 * skipped unless a JDBC URL is set, delete and re-insert their own rows under fixed ids from 9001
 * to 9007, and use com.sun.net.httpserver servers as back ends. Every test that changes a system
 * property saves its previous value and puts it back in finally, as the naming setup does around
 * each test.
 */
package com.syratec.host.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.syratec.ivr.modules.Menu;
import com.syratec.ws.auth.Ticket;
import com.syratec.ws.auth.User;
import com.syratec.ws.auth.UserTicketCache;
import com.syratec.ws.auth.exceptions.InvalidTicketException;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Starts the web host on a free port and calls its servlets: the auth servlet without credentials,
 * then, when a MariaDB with the schema db/mariadb-schema.sql is given (syratec.test.mysql.url or
 * SYRATEC_TEST_MYSQL_URL, a JDBC URL with user and password), a ticket login and web2campaign
 * requests that the servlet hands on to the domain's back end, and the requests to a visual IVR
 * session that the web-service provider hands on to the one of the domain's two back ends that
 * holds it.
 */
class ServletsHostTest {

    /**
     * Value of the initial context factory property before the test, null when it was unset;
     * restoreNaming puts it back.
     */
    private String naming;

    @BeforeEach
    void useHostNaming() {
        // JNDI builds its initial context from the class named in this property, so the host's
        // lookups go to LocalNaming; setProperty returns the old value, kept for restoring.
        naming = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, LocalNaming.class.getName());
    }

    @AfterEach
    void restoreNaming() {
        // clearProperty is needed when there was no earlier value, since System.setProperty
        // rejects a null value.
        if (naming == null) {
            System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        } else {
            System.setProperty(Context.INITIAL_CONTEXT_FACTORY, naming);
        }
    }

    @Test
    void authServletWantsCredentials() throws Exception {
        Properties settings = new Properties();
        // Port 0 lets the host take any free port; host.port() then tells the get helper which
        // one.
        settings.setProperty("syratec.web.port", "0");
        WebHost host = WebHost.start(settings);
        try {
            // The provider servlet mapped to /* would answer 404.
            assertEquals(401, get(host, "/servlets/auth/ticket/new", null).status);
        } finally {
            // Stops the host even when an assert fails, so no host from this test stays running
            // into later ones.
            host.stop();
        }
    }

    @Test
    void urlCacheIsClearedOnlyWithTheConfiguredValue() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("syratec.web.port", "0");
        WebHost host = WebHost.start(settings);
        // The reset value the provider accepts comes from this system property; the earlier value
        // is kept for the finally block.
        String previous = System.setProperty("com.syratec.ws.provider.resetUrlCache", "sweep-9008");
        try {
            // A different value must not clear the cache: whatever the status, the body must lack
            // the cache message.
            Answer refused = get(host, "/servlets/?resetUrlCache=MrProper&domainId=*", null);
            assertFalse(refused.body.contains("URL cache was"), refused.body);
            // With the matching value and domainId=*, the answer is 200 and reports the whole
            // cache cleared.
            Answer cleared = get(host, "/servlets/?resetUrlCache=sweep-9008&domainId=*", null);
            assertEquals(200, cleared.status, cleared.body);
            assertTrue(cleared.body.contains("URL cache was entirely cleared"), cleared.body);
        } finally {
            host.stop();
            if (previous == null) {
                System.clearProperty("com.syratec.ws.provider.resetUrlCache");
            } else {
                System.setProperty("com.syratec.ws.provider.resetUrlCache", previous);
            }
        }
    }

    @Test
    void ticketLoginAndWeb2CampaignAgainstTheDatabase() throws Exception {
        // The system property wins over the environment variable; with neither, assumeTrue skips
        // the test instead of failing it.
        String url = System.getProperty("syratec.test.mysql.url", System.getenv("SYRATEC_TEST_MYSQL_URL"));
        assumeTrue(url != null, "no database: set syratec.test.mysql.url");
        // A CopyOnWriteArrayList because the back end's handler adds from the server's thread
        // while the test reads from its own.
        List<String> posted = new CopyOnWriteArrayList<>();
        HttpServer backEnd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The back end records each posted body and answers with a fixed page whose text the test
        // then looks for in the servlet's reply.
        backEnd.createContext("/web2campaign/AddToListExecuter", exchange -> {
            posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "<html><body>added to list</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        backEnd.start();
        // The stored password is the Base64 of the SHA-1 digest of the plain one, the form the
        // Basic login below is checked against.
        String password = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest("secret".getBytes(StandardCharsets.UTF_8)));
        try (Connection db = DriverManager.getConnection(url); Statement sql = db.createStatement()) {
            // Rows left by an earlier run are deleted first, so the inserts below do not meet
            // duplicate keys.
            for (String table : new String[] {"provider", "host", "ws_host", "domain", "tenant", "user_main", "role", "user_cust"}) {
                sql.executeUpdate("DELETE FROM " + table + " WHERE id IN (9001, 9002)");
            }
            // Link and launch rows are keyed by partition or user, so they are deleted by those
            // columns instead of by id.
            sql.executeUpdate("DELETE FROM partition_domains WHERE partition_fk IN (9001, 9002)");
            sql.executeUpdate("DELETE FROM user_roles WHERE user_fk = 9001");
            sql.executeUpdate("DELETE FROM user_launch WHERE user_fk = 9001");
            sql.executeUpdate("INSERT INTO provider (id, name) VALUES (9001, 'test-provider')");
            sql.executeUpdate("INSERT INTO host (id, name, provider_fk) VALUES (9001, 'web-test-host', 9001)");
            // The ws_host row points at the local back end's port and handler path, so requests
            // passed on by the servlet reach the handler above.
            sql.executeUpdate("INSERT INTO ws_host (id, host_fk, service_type, version, path) VALUES (9001, 9001, 3, '1', "
                    + "'http://127.0.0.1:" + backEnd.getAddress().getPort() + "/web2campaign/AddToListExecuter')");
            sql.executeUpdate("INSERT INTO domain (id, name, flags) VALUES (9001, 'w2c-test', 0), (9002, 'w2c-off', 0)");
            // The two tenants differ in flags, 0 and 1; partition_domains links each to the domain
            // with the same id, and the test expects the second domain to be refused as disabled.
            sql.executeUpdate("INSERT INTO tenant (id, name, flags, ds_name, db_name) VALUES "
                    + "(9001, 'test-tenant', 0, 'java:/MainDS', 'syratec'), (9002, 'off-tenant', 1, 'java:/MainDS', 'syratec')");
            sql.executeUpdate("INSERT INTO partition_domains VALUES (9001, 9001), (9002, 9002)");
            // User 9001 in partition 9001 gets the DomainAdmin role; the ticket answer below is
            // expected to name the user and contain Admin.
            sql.executeUpdate("INSERT INTO user_main (id, name, password, partition_fk) VALUES (9001, 'tester9001', '" + password + "', 9001)");
            sql.executeUpdate("INSERT INTO role (id, name) VALUES (9002, 'DomainAdmin')");
            sql.executeUpdate("INSERT INTO user_roles (user_fk, role_fk) VALUES (9001, 9002)");
            sql.executeUpdate("INSERT INTO user_cust (id, name) VALUES (9001, 'tester9001')");
        }
        Properties settings = new Properties();
        settings.setProperty("syratec.web.port", "0");
        settings.setProperty("syratec.web.mainds.url", url);
        // The host looks up its domain host by the name in this system property, which matches the
        // host row inserted above.
        String domainHost = System.setProperty("five9.domainhost", "web-test-host");
        WebHost host = WebHost.start(settings);
        try {
            String basic = "Basic " + Base64.getEncoder().encodeToString("tester9001:secret".getBytes(StandardCharsets.UTF_8));
            Answer ticket = get(host, "/servlets/auth/ticket/new", basic);
            assertEquals(200, ticket.status, ticket.body);
            // The answer must carry the user's name, a ticket that starts with the user id and
            // ends in 36 hex digits and dashes, and Admin; (?s) lets .* cross line breaks.
            assertTrue(ticket.body.matches("(?s).*\"name\":\"tester9001\".*\"9001-f9-[0-9a-f-]{36}\".*\"Admin\".*"), ticket.body);
            String wrong = "Basic " + Base64.getEncoder().encodeToString("tester9001:guess".getBytes(StandardCharsets.UTF_8));
            // The same user with a wrong password gets 401.
            assertEquals(401, get(host, "/servlets/auth/ticket/new", wrong).status);

            // A request naming the domain is passed on to the back end, and the back end's reply
            // body comes back through the servlet.
            Answer added = get(host, "/servlets/web2campaign?F9domain=w2c-test&first_name=Ann", null);
            assertEquals(200, added.status, added.body);
            assertTrue(added.body.contains("added to list"), added.body);
            // Exactly one post reached the back end, carrying the request's parameters.
            assertEquals(1, posted.size());
            assertTrue(posted.get(0).contains("F9domain=w2c-test") && posted.get(0).contains("first_name=Ann"), posted.get(0));
            // The code's own answers: an unknown domain, a disabled one (its partition's flag).
            assertTrue(get(host, "/servlets/web2campaign?F9domain=nowhere", null).body.contains("718: "));
            assertTrue(get(host, "/servlets/web2campaign?F9domain=w2c-off", null).body.contains("716: "));
            // Still one post: the requests for the unknown and the disabled domain never reached
            // the back end.
            assertEquals(1, posted.size());
        } finally {
            host.stop();
            backEnd.stop(0);
            if (domainHost == null) {
                System.clearProperty("five9.domainhost");
            } else {
                System.setProperty("five9.domainhost", domainHost);
            }
        }
    }

    @Test
    void anExpiredTicketStaysInvalidWhileTheUserHasANewerOne() throws Exception {
        String url = System.getProperty("syratec.test.mysql.url", System.getenv("SYRATEC_TEST_MYSQL_URL"));
        assumeTrue(url != null, "no database: set syratec.test.mysql.url");
        try (Connection db = DriverManager.getConnection(url); Statement sql = db.createStatement()) {
            for (String table : new String[] {"provider", "host", "domain", "tenant", "user_main", "user_cust"}) {
                sql.executeUpdate("DELETE FROM " + table + " WHERE id = 9007");
            }
            sql.executeUpdate("DELETE FROM partition_domains WHERE partition_fk = 9007");
            sql.executeUpdate("DELETE FROM user_launch WHERE user_fk = 9007");
            sql.executeUpdate("INSERT INTO provider (id, name) VALUES (9007, 'ticket-provider')");
            sql.executeUpdate("INSERT INTO host (id, name, provider_fk) VALUES (9007, 'ticket-host', 9007)");
            sql.executeUpdate("INSERT INTO domain (id, name, flags) VALUES (9007, 'ticket-test', 0)");
            sql.executeUpdate("INSERT INTO tenant (id, name, flags, ds_name, db_name) VALUES (9007, 'ticket-tenant', 0, 'java:/MainDS', 'syratec')");
            sql.executeUpdate("INSERT INTO partition_domains VALUES (9007, 9007)");
            // The user gets an empty password; this test never logs in over HTTP but asks
            // UserTicketCache for a ticket directly.
            sql.executeUpdate("INSERT INTO user_main (id, name, password, partition_fk) VALUES (9007, 'tester9007', '', 9007)");
            sql.executeUpdate("INSERT INTO user_cust (id, name) VALUES (9007, 'tester9007')");
        }
        Properties settings = new Properties();
        settings.setProperty("syratec.web.port", "0");
        settings.setProperty("syratec.web.mainds.url", url);
        String domainHost = System.setProperty("five9.domainhost", "ticket-host");
        WebHost host = WebHost.start(settings);
        try (Connection db = DriverManager.getConnection(url); Statement sql = db.createStatement()) {
            // A separate UserTicketCache is made here; getTicket returns a Ticket for the user
            // name, whose string form is then resolved with getUser.
            UserTicketCache cache = new UserTicketCache();
            String old = cache.getTicket("tester9007").getTicket();
            User user = cache.getUser(old);
            // An expired cached entry is read again from the ticket's row.
            user.setTicket(new Ticket(old, 0));
            user = cache.getUser(old);
            assertEquals("tester9007", user.getName());
            // The old ticket's row ages out, the user logs in anew, and the cached entry expires.
            sql.executeUpdate("UPDATE user_launch SET launch_time = NOW() - INTERVAL 2 DAY WHERE user_fk = 9007");
            sql.executeUpdate("INSERT INTO user_launch (id, user_fk, software_name, type, launch_time) "
                    + "VALUES ('f9-" + UUID.randomUUID() + "', 9007, 'wsProviderAuth', 4, NOW())");
            // Expiring the cached entry again makes the lookup go back to the rows; with the old
            // one aged out, getUser throws even though a newer row exists for the user.
            user.setTicket(new Ticket(old, 0));
            assertThrows(InvalidTicketException.class, () -> cache.getUser(old));
        } finally {
            host.stop();
            if (domainHost == null) {
                System.clearProperty("five9.domainhost");
            } else {
                System.setProperty("five9.domainhost", domainHost);
            }
        }
    }

    @Test
    void web2CampaignAnswersOnceAfterAStaleDomainReply() throws Exception {
        String url = System.getProperty("syratec.test.mysql.url", System.getenv("SYRATEC_TEST_MYSQL_URL"));
        assumeTrue(url != null, "no database: set syratec.test.mysql.url");
        // The back end first says that the front end's data on the domain is stale, then adds the record.
        List<String> posted = new CopyOnWriteArrayList<>();
        HttpServer backEnd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backEnd.createContext("/web2campaign/AddToListExecuter", exchange -> {
            posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The first post gets a page carrying the 804 error field and later posts get the
            // success page, so a 200 with the success body means the servlet tried again after the
            // error.
            String page = posted.size() == 1
                    ? "<input type=\"hidden\" id=\"F9errCode\" name=\"F9errCode\" value=\"804\">"
                    : "<html><body>added to list</body></html>";
            byte[] answer = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        backEnd.start();
        try (Connection db = DriverManager.getConnection(url); Statement sql = db.createStatement()) {
            for (String table : new String[] {"provider", "host", "ws_host", "domain", "tenant"}) {
                sql.executeUpdate("DELETE FROM " + table + " WHERE id = 9006");
            }
            sql.executeUpdate("DELETE FROM partition_domains WHERE partition_fk = 9006");
            sql.executeUpdate("INSERT INTO provider (id, name) VALUES (9006, 'stale-provider')");
            sql.executeUpdate("INSERT INTO host (id, name, provider_fk) VALUES (9006, 'stale-host', 9006)");
            sql.executeUpdate("INSERT INTO ws_host (id, host_fk, service_type, version, path) VALUES (9006, 9006, 3, '1', "
                    + "'http://127.0.0.1:" + backEnd.getAddress().getPort() + "/web2campaign/AddToListExecuter')");
            // pdc_ws_dedicated_server_fk points the domain at host 9006, whose ws_host row is the
            // back end above.
            sql.executeUpdate("INSERT INTO domain (id, name, flags, pdc_ws_dedicated_server_fk) VALUES (9006, 'w2c-stale', 0, 9006)");
            sql.executeUpdate("INSERT INTO tenant (id, name, flags, ds_name, db_name) VALUES (9006, 'stale-tenant', 0, 'java:/MainDS', 'syratec')");
            sql.executeUpdate("INSERT INTO partition_domains VALUES (9006, 9006)");
        }
        Properties settings = new Properties();
        settings.setProperty("syratec.web.port", "0");
        settings.setProperty("syratec.web.mainds.url", url);
        WebHost host = WebHost.start(settings);
        try {
            Answer added = get(host, "/servlets/web2campaign?F9domain=w2c-stale&first_name=Bo", null);
            assertEquals(200, added.status, added.body);
            // Two posts: the first answered with the error page, the second with the success page,
            // which is the body passed through.
            assertEquals(2, posted.size());
            assertEquals("<html><body>added to list</body></html>", added.body.trim());
        } finally {
            host.stop();
            backEnd.stop(0);
        }
    }

    @Test
    void providerKeepsASessionOnItsBackEnd() throws Exception {
        String url = System.getProperty("syratec.test.mysql.url", System.getenv("SYRATEC_TEST_MYSQL_URL"));
        assumeTrue(url != null, "no database: set syratec.test.mysql.url");
        // The domain's second back end holds no sessions.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers 404 with no body to every path, so any session request that reaches it fails.
        other.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        other.start();
        Properties settings = new Properties();
        settings.setProperty("syratec.web.port", "0");
        settings.setProperty("syratec.web.mainds.url", url);
        // Campaign 42 of domain 9003 is set up from VisualIvrHostTest's campaign built on an empty
        // Menu.
        settings.setProperty("syratec.interaction.campaign.9003.42", VisualIvrHostTest.campaign(new Menu()).toString());
        WebHost host = WebHost.start(settings);
        try (Connection db = DriverManager.getConnection(url); Statement sql = db.createStatement()) {
            sql.executeUpdate("DELETE FROM ws_host WHERE id IN (9003, 9004)");
            sql.executeUpdate("DELETE FROM domain WHERE id = 9003");
            sql.executeUpdate("DELETE FROM host WHERE id = 9003");
            sql.executeUpdate("DELETE FROM provider WHERE id = 9003");
            sql.executeUpdate("INSERT INTO provider (id, name) VALUES (9003, 'vivr-provider')");
            sql.executeUpdate("INSERT INTO host (id, name, provider_fk) VALUES (9003, 'vivr-host', 9003)");
            // Both ws_host rows belong to host 9003: the first points back at this web host's
            // /ivr, the second at the server that answers 404.
            sql.executeUpdate("INSERT INTO ws_host (id, host_fk, service_type, version, path) VALUES "
                    + "(9003, 9003, 2, '1', 'http://127.0.0.1:" + host.port() + "/ivr'), "
                    + "(9004, 9003, 2, '1', 'http://127.0.0.1:" + other.getAddress().getPort() + "/ivr')");
            // Both are on the domain's dedicated host, so that it uses them alone.
            sql.executeUpdate("INSERT INTO domain (id, name, flags, pdc_ws_dedicated_server_fk) VALUES (9003, 'vivr-test', 0, 9003)");

            // A new session goes to the less busy back end: when the first try reaches the other one,
            // the second reaches the host.
            String session = "";
            // The loop stops as soon as an answer holds an "id" field; a try that reaches the 404
            // server gives none.
            for (int tries = 0; tries < 2 && !session.contains("\"id\""); tries++) {
                HttpURLConnection create = (HttpURLConnection) new URL("http://localhost:" + host.port()
                        + "/servlets/1/9003/campaigns/42/web/create_session").openConnection();
                create.setRequestMethod("POST");
                create.setRequestProperty("Content-Type", "application/json");
                create.setDoOutput(true);
                create.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
                session = VisualIvrHostTest.read(create);
            }
            Matcher id = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]+)\"").matcher(session);
            assertTrue(id.find(), session);
            // Four requests for the same session each answer 200 only if the provider sends every
            // one to the back end that created the session, since the other answers 404.
            for (int i = 0; i < 4; i++) {
                assertEquals(200, get(host, "/servlets/1/9003/sessions/" + id.group(1) + "/", null).status, "request " + i);
            }
        } finally {
            host.stop();
            other.stop(0);
        }
    }

    @Test
    void theJvmEndsOnceTheHostIsStopped() throws Exception {
        // Runs StartAndStop in a new JVM with the same java and class path; its output is merged
        // and discarded, so nothing needs to read it while the child runs.
        Process child = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), StartAndStop.class.getName())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // The JVM exits only after all its non-daemon threads end, so a host thread left
            // running after stop keeps the child alive past the 30 seconds.
            assertTrue(child.waitFor(30, TimeUnit.SECONDS), "the JVM is still running after the host stopped");
            assertEquals(0, child.exitValue());
        } finally {
            // Ends a child still running after a failed wait; on one that has already exited it
            // has no effect.
            child.destroyForcibly();
        }
    }

    /** Starts the host, sends a request through the web-service provider, stops the host and returns. */
    static final class StartAndStop {
        /**
         * Sets the naming property itself, since the child JVM does not get the test's system
         * properties.
         */
        public static void main(String[] args) throws Exception {
            System.setProperty(Context.INITIAL_CONTEXT_FACTORY, LocalNaming.class.getName());
            Properties settings = new Properties();
            settings.setProperty("syratec.web.port", "0");
            WebHost host = WebHost.start(settings);
            get(host, "/servlets/", null);
            host.stop();
        }
    }

    /**
     * Status and body of one HTTP answer; body is empty when the connection gives no stream.
     */
    private static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * Sends a GET to the host's own port, adding the Authorization header only when one is given.
     */
    private static Answer get(WebHost host, String path, String authorization) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + host.port() + path).openConnection();
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        int status = connection.getResponseCode();
        // For a status of 400 and above, HttpURLConnection's getInputStream throws, so the body is
        // read from getErrorStream, which may be null.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        // A missing error stream, as with a 404 sent with no body, gives an empty body.
        return new Answer(status, in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
}
