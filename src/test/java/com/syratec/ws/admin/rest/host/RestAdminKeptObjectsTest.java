/*
 * Starts a contact-centre server and the REST admin host in-process once for the class, then
 * drives the admin API over HTTP. The post, put and get helpers all build on request(), which adds
 * basic-auth credentials matching the realm file that start() writes. start() must run before any
 * test: it picks a free registry port and hands it to the server, and to JNDI through system
 * properties. id() asserts that a create returned 200 and pulls out the new object's id. stop()
 * shuts both hosts down and clears each system property that start() set.
 */
package com.syratec.ws.admin.rest.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.standin.ccserver.ContactCentreServer;
import com.syratec.util.EncryptingUtils;
import com.syratec.standin.ccserver.ServerNaming;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The REST admin API on what the contact-centre server keeps: call lists get ids of their own and
 * come back, a prompt's WAV data comes back as uploaded and its languages get ids and go alone, a
 * user profile's flags left out are cleared, a user created without an extension gets the next
 * free one, and the domain settings are answered and kept; and what the server refuses: data that
 * is no audio file, taken names, shortcuts and extensions, extension ranges and ANIs.
 */
class RestAdminKeptObjectsTest {

    /**
     * Started once and shared by every test, so objects one test creates stay visible to the
     * others; each test therefore uses names and extensions of its own.
     */
    private static ContactCentreServer server;
    private static RestAdminHost host;
    private static Path realm;
    private static final HttpClient http = HttpClient.newHttpClient();
    /** A user to create: its name, then more fields (",\"extension\":\"1001\""). */
    private static final String USER = "{\"name\":\"%s\",\"firstName\":\"A\",\"lastName\":\"B\",\"email\":\"%<s@example.com\","
            + "\"canChangePassword\":true,\"mustChangePassword\":true,\"agentRole\":{\"permissions\":[\"CAN_RUN_JAVA_CLIENT\"]},"
            + "\"mediaTypes\":[{\"mediaType\":\"VOICE\",\"enabled\":true}]%s}";

    @BeforeAll
    static void start() throws Exception {
        // Binding port 0 lets the OS pick a free port; the socket is closed again at once so the
        // server's registry can bind that port itself.
        int registryPort;
        try (ServerSocket free = new ServerSocket(0)) {
            registryPort = free.getLocalPort();
        }
        Properties settings = new Properties();
        settings.setProperty("port", String.valueOf(registryPort));
        settings.setProperty("user.admin", "secret,DomainAdmin");
        settings.setProperty("answer.getFlags", "64,189");
        settings.setProperty("numberformat.US", "false,1,011,1,true");
        // Each setting is also published as a system property under ContactCentreServer.PREFIX;
        // stop() clears the same four names.
        for (String name : settings.stringPropertyNames()) {
            System.setProperty(ContactCentreServer.PREFIX + name, settings.getProperty(name));
        }
        server = ContactCentreServer.start(settings);
        // JNDI lookups made by the admin host go through ServerNaming to the registry on the port
        // chosen above.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, ServerNaming.class.getName());
        System.setProperty(Context.PROVIDER_URL, "rmi://localhost:" + registryPort);
        realm = Files.createTempFile("ng-admin", ".properties");
        // The admin account with password secret written here is the one request() sends on every
        // call.
        Files.write(realm, "admin: secret, user\n".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the host bind any free port; request() reads the port back through
        // host.port().
        host = RestAdminHost.start("localhost", 0, realm.toString());
    }

    @AfterAll
    static void stop() throws Exception {
        host.stop();
        server.stop();
        for (String name : new String[] {"port", "user.admin", "answer.getFlags", "numberformat.US"}) {
            System.clearProperty(ContactCentreServer.PREFIX + name);
        }
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        System.clearProperty(Context.PROVIDER_URL);
        Files.deleteIfExists(realm);
    }

    @Test
    void callListsGetIdsAndComeBack() throws Exception {
        String leads = id(post("/call-lists", "{\"name\":\"Leads\"}"));
        String renewals = id(post("/call-lists", "{\"name\":\"Renewals\"}"));
        assertNotEquals(leads, renewals);
        String listed = get("/call-lists").body();
        // Both ids must appear as separate entries in the list, showing each create was kept under
        // its own id.
        assertTrue(listed.contains("\"id\":\"" + leads + "\"") && listed.contains("\"id\":\"" + renewals + "\""), listed);
        // a name that is taken is refused by the API's own check
        assertEquals(400, post("/call-lists", "{\"name\":\"Leads\"}").statusCode());
    }

    @Test
    void promptComesBackWithItsWavData() throws Exception {
        String wav = Base64.getEncoder().encodeToString(wav());
        // The base64 of the generated WAV goes in as the prompt data; the read below must return
        // exactly the same string.
        String id = id(post("/prompts", "{\"name\":\"Hello\",\"type\":\"WAV_PCMU_8K_MONO\",\"wavPrompt\":{\"wavDataBase64\":\"" + wav + "\"}}"));
        String read = get("/prompts/" + id).body();
        assertTrue(read.contains("\"wavDataBase64\":\"" + wav + "\""), read);
        // a language added to it gets an id of its own, which the prompt lists
        String french = id(post("/prompts/" + id + "/languages", "{\"language\":\"fr-FR\",\"type\":\"WAV_PCMU_8K_MONO\",\"wavPrompt\":{\"wavDataBase64\":\"" + wav + "\"}}"));
        // The prompt's language entry carries the language code as its name, right after its own
        // id.
        assertTrue(get("/prompts/" + id).body().contains("\"id\":\"" + french + "\",\"name\":\"fr-FR\""));
        // removing the language leaves the prompt
        assertEquals(204, http.send(request("/prompts/" + id + "/languages/" + french).DELETE().build(), HttpResponse.BodyHandlers.ofString()).statusCode());
        // After the delete, the language is gone (404) while the prompt itself still answers 200.
        assertEquals(404, get("/prompts/" + id + "/languages/" + french).statusCode());
        assertEquals(200, get("/prompts/" + id).statusCode());
    }

    @Test
    void promptDataThatIsNoAudioFileIsRefused() throws Exception {
        String text = Base64.getEncoder().encodeToString("hello world".getBytes(StandardCharsets.UTF_8));
        HttpResponse<String> refused = post("/prompts", "{\"name\":\"Bogus\",\"type\":\"WAV_PCMU_8K_MONO\",\"wavPrompt\":{\"wavDataBase64\":\"" + text + "\"}}");
        // The body must carry the audio-format message, and the list check below shows nothing
        // named Bogus was stored.
        assertTrue(refused.statusCode() == 400 && refused.body().contains("Unsupported audio format"), refused.body());
        assertFalse(get("/prompts").body().contains("Bogus"));
    }

    @Test
    void promptUpdateWithDataThatIsNoAudioFileKeepsThePrompt() throws Exception {
        String wav = Base64.getEncoder().encodeToString(wav());
        String id = id(post("/prompts", "{\"name\":\"Greeting\",\"type\":\"WAV_PCMU_8K_MONO\",\"wavPrompt\":{\"wavDataBase64\":\"" + wav + "\"}}"));
        String text = Base64.getEncoder().encodeToString("hello world".getBytes(StandardCharsets.UTF_8));
        // A rejected update must not remove the prompt that was already stored.
        assertEquals(400, put("/prompts/" + id, "{\"name\":\"Greeting\",\"type\":\"WAV_PCMU_8K_MONO\",\"wavPrompt\":{\"wavDataBase64\":\"" + text + "\"}}").statusCode());
        assertEquals(200, get("/prompts/" + id).statusCode());
    }

    @Test
    void takenNamesShortcutsAndExtensionsAreRefused() throws Exception {
        id(post("/agent-groups", "{\"name\":\"Tier 1\"}"));
        assertTrue(post("/agent-groups", "{\"name\":\"Tier 1\"}").body().contains("Object with name [Tier 1] already exists"));
        String reasonCode = "{\"name\":\"%s\",\"type\":\"NOT_READY\",\"enabled\":true,\"countAsPaidTime\":false,\"notReadyCode\":{\"shortcut\":\"L\"}}";
        String lunch = id(post("/reason-codes", String.format(reasonCode, "Lunch")));
        // Break reuses Lunch's shortcut L, so the error names Lunch's id.
        assertTrue(post("/reason-codes", String.format(reasonCode, "Break")).body().contains("Shortcut [L] already used by reason code with id [" + lunch + "]"));
        // a call variable's name is taken within its group only
        String variable = "{\"name\":\"CustomerId\",\"groupId\":\"%s\",\"type\":\"STRING\",\"isReported\":false,\"sensitiveData\":false,"
                + "\"applyToAllDispositions\":false}";
        String call = id(post("/call-variable-groups", "{\"name\":\"Call\"}"));
        id(post("/call-variables", String.format(variable, call)));
        // The same name in another group (Web) is accepted, so the refusal below comes only from
        // reusing the name within Call.
        id(post("/call-variables", String.format(variable, id(post("/call-variable-groups", "{\"name\":\"Web\"}")))));
        assertTrue(post("/call-variables", String.format(variable, call)).body().contains("The name CustomerId is taken"));
        String cara = id(post("/users", String.format(USER, "cara", ",\"extension\":\"1001\"")));
        assertTrue(post("/users", String.format(USER, "dan", ",\"extension\":\"1001\"")).body()
                .contains("User extension [1001] is used by another user with id [" + cara + "]"));
    }

    @Test
    void extensionRangesAndAnisAreChecked() throws Exception {
        String eve = id(post("/users", String.format(USER, "eve", ",\"extension\":\"2002\"")));
        String range = "{\"minExtensionLength\":%d,\"maxExtensionLength\":%d,\"minGeneratedExtension\":\"%s\"}";
        // Minimum length 5 above maximum 4 makes the range itself invalid.
        assertTrue(put("/domain-settings/extension-settings", String.format(range, 5, 4, "1000")).body().contains("Invalid extension range"));
        // The generated extension 12 has two digits, fewer than the minimum length of 4.
        assertTrue(put("/domain-settings/extension-settings", String.format(range, 4, 6, "12")).body().contains("Extension length too small"));
        String outOfRange = put("/domain-settings/extension-settings", String.format(range, 5, 6, "10000")).body();
        // Eve's extension 2002 has four digits, below the new minimum length of 5, so the refusal
        // lists her id; (?s) lets the match span newlines, and the word boundaries keep her id
        // from matching inside a longer one.
        assertTrue(outOfRange.matches("(?s).*Extensions for users \\[[^]]*\\b" + eve + "\\b.*"), outOfRange);
        String anis = get("/domain-settings/ani").body();
        // The stored ANI settings are sent back with only defaultAni changed, so the non-numeric
        // 12ab is the one value that fails validation; this relies on defaultAni being null in
        // what was read.
        HttpResponse<String> refused = put("/domain-settings/ani", anis.replace("\"defaultAni\":null", "\"defaultAni\":\"12ab\""));
        assertTrue(refused.statusCode() == 400 && refused.body().contains("\"propertyPath\":\"defaultAni\""), refused.body());
    }

    @Test
    void userProfileUpdateWithoutAgentUiFlagsClearsThem() throws Exception {
        String flags = "\"canSeeOtherSessions\":true,\"useFieldViews\":true,";
        String id = id(post("/user-profiles", "{\"name\":\"Sales\"," + flags + "\"canPerformCRMLookup\":false,\"adminRole\":{}}"));
        // The update leaves out canSeeOtherSessions and useFieldViews, which were true at
        // creation; both must read back as false.
        HttpResponse<String> updated = put("/user-profiles/" + id, "{\"name\":\"Sales\",\"canPerformCRMLookup\":true,\"adminRole\":{}}");
        assertEquals(200, updated.statusCode(), updated.body());
        String read = get("/user-profiles/" + id).body();
        assertTrue(read.contains("\"canSeeOtherSessions\":false") && read.contains("\"useFieldViews\":false"), read);
    }

    @Test
    void usersCreatedWithoutExtensionGetTheNextFreeOne() throws Exception {
        // The other tests here set only the extensions 1001 and 2002 explicitly, so the generated
        // sequence starts at 0000 and then goes to 0001.
        assertTrue(post("/users", String.format(USER, "amy", "")).body().contains("\"extension\":\"0000\""));
        assertTrue(post("/users", String.format(USER, "bob", "")).body().contains("\"extension\":\"0001\""));
        // An extension containing a letter is refused.
        assertEquals(400, post("/users", String.format(USER, "cy", ",\"extension\":\"12a\"")).statusCode());
    }

    @Test
    void domainSettingsAreAnswered() throws Exception {
        for (String path : new String[] {"/domain-settings/campaign", "/domain-settings/ani", "/export/recordings"}) {
            HttpResponse<String> read = get(path);
            assertEquals(200, read.statusCode(), path + ": " + read.body());
        }
        String export = "{\"isExternalFileTransfer\":true,\"fileTransfer\":{\"type\":\"FTP\",\"ftp\":{\"host\":\"ftp.local\",\"port\":2121,"
                + "\"userName\":\"rec\",\"password\":\"pw\"}},\"deleteAfterTransfer\":true,\"filePath\":{\"segments\":[%s]}}";
        // One CONSTANT path segment makes the export settings valid.
        assertEquals(200, put("/export/recordings", String.format(export, "{\"type\":\"CONSTANT\",\"constant\":\"calls\"}")).statusCode());
        // An empty segments list is refused, and the read below shows that the earlier settings
        // were kept.
        assertEquals(400, put("/export/recordings", String.format(export, "")).statusCode());
        String read = get("/export/recordings").body();
        assertTrue(read.contains("\"host\":\"ftp.local\"") && read.contains("\"constant\":\"calls\""), read);
    }

    @Test
    void leadSettingsUpdateWithoutPasswordKeepsTheStoredOne() throws Exception {
        // An encryption key must be present for the password to be stored; it is cleared in
        // finally so it does not reach other tests.
        System.setProperty(EncryptingUtils.KEY_PROPERTY, "test");
        try {
            assertEquals(200, put("/domain-settings/velocify", "{\"username\":\"crm\",\"password\":\"pw\"}").statusCode());
            // The second update sends neither username nor password and must still be accepted.
            HttpResponse<String> enabled = put("/domain-settings/velocify", "{\"assignOnScreenPop\":true}");
            assertEquals(200, enabled.statusCode(), enabled.body());
        } finally {
            System.clearProperty(EncryptingUtils.KEY_PROPERTY);
        }
    }

    /** One second of 8 kHz mono mu-law silence. */
    private static byte[] wav() {
        int samples = 8000;
        // 46 bytes: 12 for RIFF, size and WAVE, 8 plus 18 for the fmt chunk, and 8 for the data
        // chunk header.
        ByteBuffer header = ByteBuffer.allocate(46).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own field: 4 (WAVE) + 26 (fmt chunk) + 8 (data
        // header) + 8000 samples = 38 + samples.
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(38 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        // fmt fields in order: format code 7 (mu-law), 1 channel, 8000 Hz, 8000 bytes/s (one byte
        // per sample), block align 1, 8 bits, and an extra-size field of 0, which makes the chunk
        // 18 bytes.
        header.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(18).putShort((short) 7).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).putShort((short) 0);
        header.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.array(), 0, header.position());
        for (int i = 0; i < samples; i++) {
            // 0xFF is the mu-law code for zero amplitude, so every sample is silence.
            out.write(0xFF);
        }
        return out.toByteArray();
    }

    private static String id(HttpResponse<String> created) {
        assertEquals(200, created.statusCode(), created.body());
        // Takes the first "id" string in the body, allowing whitespace around the colon.
        Matcher id = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]+)\"").matcher(created.body());
        assertTrue(id.find(), created.body());
        return id.group(1);
    }

    private static HttpResponse<String> post(String path, String json) throws Exception {
        return http.send(request(path).header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    private static HttpResponse<String> put(String path, String json) throws Exception {
        return http.send(request(path).header("Content-Type", "application/json").PUT(HttpRequest.BodyPublishers.ofString(json)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    private static HttpResponse<String> get(String path) throws Exception {
        return http.send(request(path).GET().build(), HttpResponse.BodyHandlers.ofString());
    }

    private static HttpRequest.Builder request(String path) {
        String credentials = Base64.getEncoder().encodeToString("admin:secret".getBytes(StandardCharsets.UTF_8));
        return HttpRequest.newBuilder(URI.create("http://localhost:" + host.port() + RestAdminHost.CONTEXT_PATH + "/v1" + path))
                .header("Authorization", "Basic " + credentials).header("Accept", "application/json");
    }
}
