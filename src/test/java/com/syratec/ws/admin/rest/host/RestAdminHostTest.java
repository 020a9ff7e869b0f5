/*
 * Runs the REST admin API end to end. start launches a ContactCentreServer on a free RMI port,
 * points JNDI at it through ServerNaming, writes a one-user realm file and starts RestAdminHost on
 * an OS-chosen HTTP port; stop undoes each step and restores any JNDI properties that were set
 * before. Every test talks to the host over HTTP with the shared HttpClient, building its requests
 * through request, which adds basic credentials, the context path and the v1 prefix. All tests
 * share one server, so objects one test creates stay visible to the others. Filters such as
 * name==Lunch or startswith=Q keep each check to its own data.
 */
package com.syratec.ws.admin.rest.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.standin.ccserver.ContactCentreServer;
import com.syratec.standin.ccserver.ServerNaming;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.naming.Context;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the REST admin host on a free port in front of the contact-centre stand-in and creates and
 * reads a skill over HTTP with basic authentication, as a client of the API does, and lists
 * objects through resources that resource providers build; then the query parameters (filter,
 * sort, paging, fields), the error answers and the refused logins.
 */
class RestAdminHostTest {

    /**
     * Flat key and value pairs, read two at a time. Each pair goes to the server's start settings
     * and, under ContactCentreServer.PREFIX, to a system property that stop clears again.
     */
    private static final String[] SERVER_SETTINGS = {
            "user.admin", "secret,DomainAdmin",
            // 189: may use the admin web API, 64: full admin rights
            "answer.getFlags", "64,189",
    };

    private static ContactCentreServer server;
    private static RestAdminHost host;
    private static Path realm;
    /**
     * JNDI system properties found before start, so stop can put them back instead of only
     * clearing them.
     */
    private static final Properties previousNaming = new Properties();
    private static final HttpClient http = HttpClient.newHttpClient();

    @BeforeAll
    static void start() throws Exception {
        int registryPort;
        try (ServerSocket free = new ServerSocket(0)) {
            registryPort = free.getLocalPort();
        }
        Properties settings = new Properties();
        settings.setProperty("port", String.valueOf(registryPort));
        for (int i = 0; i < SERVER_SETTINGS.length; i += 2) {
            settings.setProperty(SERVER_SETTINGS[i], SERVER_SETTINGS[i + 1]);
            System.setProperty(ContactCentreServer.PREFIX + SERVER_SETTINGS[i], SERVER_SETTINGS[i + 1]);
        }
        server = ContactCentreServer.start(settings);
        // Saves any existing INITIAL_CONTEXT_FACTORY and PROVIDER_URL before they are overwritten
        // with ServerNaming and the registry port.
        for (String name : new String[]{Context.INITIAL_CONTEXT_FACTORY, Context.PROVIDER_URL}) {
            if (System.getProperty(name) != null) {
                previousNaming.setProperty(name, System.getProperty(name));
            }
        }
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, ServerNaming.class.getName());
        System.setProperty(Context.PROVIDER_URL, "rmi://localhost:" + registryPort);

        // The realm holds the admin login with password secret that every helper sends;
        // loginIsRefusedForAWrongPasswordOrAnotherDomain relies on any other password failing
        // against it.
        realm = Files.createTempFile("ng-admin", ".properties");
        Files.write(realm, "admin: secret, user\n".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the host bind any free port; request reads the real port back from
        // host.port().
        host = RestAdminHost.start("localhost", 0, realm.toString());
    }

    @AfterAll
    static void stop() throws Exception {
        // host stays null if start failed before reaching it, and the other steps still run.
        if (host != null) {
            host.stop();
        }
        server.stop();
        for (int i = 0; i < SERVER_SETTINGS.length; i += 2) {
            System.clearProperty(ContactCentreServer.PREFIX + SERVER_SETTINGS[i]);
        }
        for (String name : new String[]{Context.INITIAL_CONTEXT_FACTORY, Context.PROVIDER_URL}) {
            if (previousNaming.containsKey(name)) {
                System.setProperty(name, previousNaming.getProperty(name));
            } else {
                System.clearProperty(name);
            }
        }
        Files.deleteIfExists(realm);
    }

    @Test
    void createdSkillIsReadBackAsJson() throws Exception {
        HttpResponse<String> created = send(request("/skills", "admin", "secret")
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"name\":\"Billing\",\"description\":\"billing questions\"}")));
        assertEquals(200, created.statusCode(), created.body());
        // The new skill's id is taken from the create reply as a quoted JSON string, and the GET
        // then addresses the skill by it; a missing id fails with the body in the message.
        Matcher id = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]+)\"").matcher(created.body());
        assertTrue(id.find(), created.body());

        HttpResponse<String> read = send(request("/skills/" + id.group(1), "admin", "secret").GET());
        assertEquals(200, read.statusCode(), read.body());
        assertTrue(read.headers().firstValue("Content-Type").orElse("").startsWith("application/json"), read.headers().toString());
        assertTrue(read.body().contains("\"name\":\"Billing\""), read.body());
        assertTrue(read.body().contains("\"description\":\"billing questions\""), read.body());
    }

    @Test
    void resourcesBuiltByResourceProvidersAreServed() throws Exception {
        // Every listed path must answer 200; a failure reports the path together with the body.
        for (String path : new String[]{"/certificates", "/dispositions", "/campaigns", "/domain-settings/campaign",
                "/domain-settings/ani", "/domain-settings/email", "/export/recordings"}) {
            HttpResponse<String> listed = send(request(path, "admin", "secret").GET());
            assertEquals(200, listed.statusCode(), path + ": " + listed.body());
        }
    }

    @Test
    void callVariablesBelongToAnExistingGroup() throws Exception {
        HttpResponse<String> group = post("/call-variable-groups", "{\"name\":\"Order\",\"description\":\"order data\"}");
        assertEquals(200, group.statusCode(), group.body());
        String groupId = json(group.body()).get("id").asText();
        // The body is left open so the group id can be appended. Single quotes become double
        // quotes just before posting.
        String variable = "{'name':'total','type':'NUMBER','isReported':true,'applyToAllDispositions':false,'sensitiveData':false,'groupId':'";

        HttpResponse<String> created = post("/call-variables", (variable + groupId + "'}").replace('\'', '"'));
        assertEquals(200, created.statusCode(), created.body());
        // fullName joins the group name and the variable name with a dot: Order and total give
        // Order.total.
        assertEquals("Order.total", json(created.body()).get("fullName").asText(), created.body());
        // Group id 99999 names no group, so creating the variable is refused with 404.
        HttpResponse<String> refused = post("/call-variables", (variable + "99999'}").replace('\'', '"'));
        assertEquals(404, refused.statusCode(), refused.body());
        // Only the one variable exists, so the list has resultsCount 1 with the default offset 0
        // and limit 25, and fields keeps just name and groupId.
        assertEquals(expected("{'offset':0,'limit':25,'resultsCount':1,'entities':[{'name':'total','groupId':'" + groupId + "'}]}"),
                getJson("/call-variables?fields=name,groupId"));
    }

    @Test
    void userUpdateWithoutRolesKeepsThem() throws Exception {
        HttpResponse<String> created = post("/users", ("{'name':'jdoe','extension':'1001','firstName':'John','lastName':'Doe',"
                + "'email':'jdoe@example.com','canChangePassword':true,'mustChangePassword':true,"
                + "'agentRole':{'permissions':['CAN_RUN_JAVA_CLIENT']},'mediaTypes':[{'mediaType':'VOICE','enabled':true}]}").replace('\'', '"'));
        assertEquals(200, created.statusCode(), created.body());
        String id = json(created.body()).get("id").asText();

        // The PUT body carries only firstName. The read with fields then shows that lastName and
        // the agentRole permissions stayed as created.
        HttpResponse<String> updated = send(request("/users/" + id, "admin", "secret").header("Content-Type", "application/json")
                .PUT(HttpRequest.BodyPublishers.ofString("{\"firstName\":\"Johnny\"}")));
        assertEquals(200, updated.statusCode(), updated.body());
        assertEquals(expected("{'firstName':'Johnny','lastName':'Doe','agentRole':{'permissions':['CAN_RUN_JAVA_CLIENT']}}"),
                getJson("/users/" + id + "?fields=firstName,lastName,agentRole/permissions"));
    }

    @Test
    void listsAreFilteredSortedAndPaged() throws Exception {
        // Posted out of order so that sorting is visible; Rx must be excluded by the startswith
        // filter.
        for (String name : new String[]{"Qa", "Qc", "Qb", "Rx"}) {
            assertEquals(200, post("/skills", "{\"name\":\"" + name + "\"}").statusCode(), name);
        }
        // startswith Q matches Qa, Qb and Qc; descending order gives Qc, Qb, Qa, and offset 1 with
        // limit 2 leaves Qb, Qa. resultsCount is 2 here, the entities on the page.
        assertEquals(expected("{'offset':1,'limit':2,'resultsCount':2,'entities':[{'name':'Qb'},{'name':'Qa'}]}"),
                getJson("/skills?filter=name=startswith=Q&sort=name&order=desc&offset=1&limit=2&fields=name"));
        // Comma-joined comparisons select either name, giving Qa and Rx; with no limit given, the
        // default of 25 is reported.
        assertEquals(expected("{'offset':0,'limit':25,'resultsCount':2,'entities':[{'name':'Qa'},{'name':'Rx'}]}"),
                getJson("/skills?filter=name==Qa,name==Rx&sort=name&fields=name"));
        // like is not an accepted operator, so the filter is refused with 400.
        HttpResponse<String> badFilter = send(request("/skills?filter=name=like=Q", "admin", "secret").GET());
        assertEquals(400, badFilter.statusCode(), badFilter.body());
    }

    @Test
    void numberFiltersTakeEachValueOfAnInListAndNegativeNumbers() throws Exception {
        // Both new call lists have a record count that in=(5,0) and gt=-1 each match. This checks
        // that every value of an in-list is compared, including the last, and that a leading minus
        // parses as a number.
        for (String name : new String[]{"Leads", "Renewals"}) {
            assertEquals(200, post("/call-lists", "{\"name\":\"" + name + "\"}").statusCode(), name);
        }
        assertEquals(expected("{'offset':0,'limit':25,'resultsCount':2,'entities':[{'name':'Leads'},{'name':'Renewals'}]}"),
                getJson("/call-lists?filter=numberOfRecords=in=(5,0)&sort=name&fields=name"));
        assertEquals(expected("{'offset':0,'limit':25,'resultsCount':2,'entities':[{'name':'Leads'},{'name':'Renewals'}]}"),
                getJson("/call-lists?filter=numberOfRecords=gt=-1&sort=name&fields=name"));
    }

    @Test
    void fieldsKeepExactlyTheSelectedFieldsOfListItemsAndNestedObjects() throws Exception {
        HttpResponse<String> created = post("/reason-codes",
                "{\"type\":\"NOT_READY\",\"name\":\"Lunch\",\"enabled\":true,\"countAsPaidTime\":false,\"notReadyCode\":{\"shortcut\":\"7\"}}");
        assertEquals(200, created.statusCode(), created.body());
        String id = json(created.body()).get("id").asText();

        assertEquals(expected("{'name':'Lunch','notReadyCode':{'shortcut':'7'}}"), getJson("/reason-codes/" + id + "?fields=name,notReadyCode"));
        assertEquals(expected("{'notReadyCode':{'shortcut':'7'}}"), getJson("/reason-codes/" + id + "?fields=notReadyCode/shortcut"));
        assertEquals(expected("{'notReadyCode':{'shortcut':'7'}}"), getJson("/reason-codes/" + id + "?fields=*/shortcut"));
        assertEquals(expected("{'offset':0,'limit':25,'resultsCount':1,'entities':[{'id':'" + id + "','notReadyCode':{'shortcut':'7'}}]}"),
                getJson("/reason-codes?filter=name==Lunch&fields=id,notReadyCode(shortcut)"));
        // The group is given the agent with id 1, which the next read returns under the name
        // admin.
        assertEquals(200, post("/agent-groups", "{\"name\":\"Tier1\",\"agents\":[{\"id\":\"1\"}]}").statusCode());
        assertEquals(expected("{'offset':0,'limit':25,'resultsCount':1,'entities':[{'agents':[{'name':'admin'}]}]}"),
                getJson("/agent-groups?filter=name==Tier1&fields=agents(name)"));
        // A fields value without its closing parenthesis is refused with 400.
        HttpResponse<String> unbalanced = send(request("/reason-codes?fields=notReadyCode(shortcut", "admin", "secret").GET());
        assertEquals(400, unbalanced.statusCode(), unbalanced.body());
    }

    @Test
    void gzippedAnswersAreComplete() throws Exception {
        // Asks for gzip and reads raw bytes so the body is not decoded as text. After unzipping,
        // the JSON must equal a plain read of the same resource, showing nothing was cut off.
        HttpResponse<byte[]> zipped = http.send(request("/domain-settings/campaign", "admin", "secret")
                .header("Accept-Encoding", "gzip").GET().build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, zipped.statusCode());
        assertEquals("gzip", zipped.headers().firstValue("Content-Encoding").orElse(""));
        try (GZIPInputStream unzipped = new GZIPInputStream(new ByteArrayInputStream(zipped.body()))) {
            assertEquals(getJson("/domain-settings/campaign"), new ObjectMapper().readTree(unzipped.readAllBytes()));
        }
    }

    @Test
    void refusalsAreApiErrors() throws Exception {
        // An empty name fails validation: 400, with the first validation error naming the name
        // property.
        HttpResponse<String> invalid = post("/skills", "{\"name\":\"\"}");
        assertEquals(400, invalid.statusCode(), invalid.body());
        assertEquals("name", json(invalid.body()).at("/validationErrors/0/propertyPath").asText(), invalid.body());

        // An unknown skill id gives 404, with a message that contains the id.
        HttpResponse<String> missing = send(request("/skills/99999", "admin", "secret").GET());
        assertEquals(404, missing.statusCode(), missing.body());
        assertTrue(json(missing.body()).get("message").asText().contains("99999"), missing.body());
    }

    @Test
    void basicAuthProfileUserNameOutsideItsCharsetIsTiedToTheUserName() throws Exception {
        // The user name holds a character outside the charset accepted for basic profiles; the
        // refusal's first validation error must point at userName.
        HttpResponse<String> refused = post("/auth-profiles", "{\"type\":\"BASIC\",\"name\":\"Crm\",\"userName\":\"\u4e2d\",\"password\":\"p\"}");
        assertEquals(400, refused.statusCode(), refused.body());
        assertEquals("userName", json(refused.body()).at("/validationErrors/0/propertyPath").asText(), refused.body());
    }

    @Test
    void outboundCampaignInPowerModeIsTakenAndAnsweredInUppercase() throws Exception {
        HttpResponse<String> created = post("/campaigns/outbound_campaigns", ("{'name':'Power1','trainingMode':false,"
                + "'useTelemarketingMaxQueTimeEq1':false,'dialingMode':'POWER','monitorDroppedCalls':false,'maxDroppedCallsPercentage':3.0,"
                + "'callAnalysisMode':'NO_ANALYSIS','limitPreviewTime':true,'maxPreviewTime':{'minutes':1},'dialNumberOnTimeout':false,"
                + "'previewDialImmediately':false,'dialingCampaignData':{'noOutOfNumbersAlert':false,'dnisAsAni':false,"
                + "'crmRedialTimeout':{'minutes':10},'analyzeLevel':0,'useDialingByStateRules':false,'enableListDialingRatios':false},"
                + "'commonCampaignData':{'mode':'BASIC','recording':{'autoRecord':false}}}").replace('\'', '"'));
        assertEquals(200, created.statusCode(), created.body());
        // The reply's dialingMode must come back as POWER, in the same uppercase the request used.
        assertEquals("POWER", json(created.body()).get("dialingMode").asText(), created.body());
    }

    @Test
    void loginIsRefusedForAWrongPasswordOrAnotherDomain() throws Exception {
        // A wrong password fails authentication with 401. The right password with an
        // X-Organization-Id of 77 gives 400, with a body saying the id does not match.
        assertEquals(401, send(request("/skills", "admin", "wrong").GET()).statusCode());
        HttpResponse<String> otherDomain = send(request("/skills", "admin", "secret").header("X-Organization-Id", "77").GET());
        assertEquals(400, otherDomain.statusCode(), otherDomain.body());
        assertTrue(otherDomain.body().contains("does not match"), otherDomain.body());
    }

    /**
     * Every helper logs in as admin with secret, matching the realm written in start.
     */
    private static HttpResponse<String> post(String path, String body) throws IOException, InterruptedException {
        return send(request(path, "admin", "secret").header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body)));
    }

    /**
     * Fails the test on any status other than 200 before parsing, so comparisons only ever see
     * successful bodies.
     */
    private static JsonNode getJson(String path) throws IOException, InterruptedException {
        HttpResponse<String> response = send(request(path, "admin", "secret").GET());
        assertEquals(200, response.statusCode(), path + ": " + response.body());
        return json(response.body());
    }

    private static JsonNode json(String text) throws IOException {
        return new ObjectMapper().readTree(text);
    }

    /** Expected JSON, written with single quotes. */
    private static JsonNode expected(String text) throws IOException {
        // Every single quote is swapped for a double quote, so expected values cannot themselves
        // contain an apostrophe.
        return json(text.replace('\'', '"'));
    }

    private static HttpRequest.Builder request(String path, String user, String password) {
        String credentials = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        // The URL is localhost and the host's bound port, then RestAdminHost.CONTEXT_PATH, /v1 and
        // the path; the Accept header asks for JSON.
        return HttpRequest.newBuilder(URI.create("http://localhost:" + host.port() + RestAdminHost.CONTEXT_PATH + "/v1" + path))
                .header("Authorization", "Basic " + credentials)
                .header("Accept", "application/json");
    }

    private static HttpResponse<String> send(HttpRequest.Builder request) throws IOException, InterruptedException {
        // Builds the request when it is sent and reads the whole body as a string.
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }
}
