package com.syratec.host.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRSerializer;
import com.syratec.ivr.modules.Hangup;
import com.syratec.ivr.modules.IncomingCall;
import com.syratec.ivr.modules.Menu;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;

import org.junit.jupiter.api.Test;

/**
 * Starts the web host on a free port with a campaign whose IVR script greets with a menu, creates
 * a visual IVR session over HTTP, reads its state and gets its view page (HTML and JSON): the
 * dispatcher, the session resources and the interaction server behind them.
 */
class VisualIvrHostTest {

    @Test
    void createsSessionAndShowsItsMenu() throws Exception {
        Menu menu = new Menu();
        Path file = campaign(menu);

        Properties settings = new Properties();
        settings.setProperty("syratec.web.port", "0");
        // Key "3.42" is domain 3 and campaign 42, matching the "/ivr/1/3/" base and "campaigns/42"
        // in the URLs below.
        settings.setProperty("syratec.interaction.campaign.3.42", file.toString());
        // The host's own naming service, in which it binds the interaction server stand-in.
        String naming = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, LocalNaming.class.getName());
        WebHost host = WebHost.start(settings);
        try {
            // These URLs start with /ivr, while ServletsHostTest reaches sessions under /servlets.
            String base = "http://localhost:" + host.port() + "/ivr/1/3/";
            HttpURLConnection create = (HttpURLConnection) new URL(base + "campaigns/42/web/create_session").openConnection();
            create.setRequestMethod("POST");
            create.setRequestProperty("Content-Type", "application/json");
            create.setDoOutput(true);
            create.getOutputStream().write("{\"Contact.first_name\":\"Ann\"}".getBytes(StandardCharsets.UTF_8));
            String session = read(create);
            // The body is read first so that a failing status shows it in the message.
            assertEquals(200, create.getResponseCode(), session);
            Matcher id = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]+)\"").matcher(session);
            assertTrue(id.find(), session);

            HttpURLConnection state = (HttpURLConnection) new URL(base + "sessions/" + id.group(1) + "/").openConnection();
            String body = read(state);
            assertEquals(200, state.getResponseCode(), body);
            // The state names the menu module and its one choice.
            assertTrue(body.contains(menu.getModuleId()), body);
            assertTrue(body.contains("Talk to sales"), body);

            // The page that a browser is sent to, with the session's address for its script.
            HttpURLConnection view = (HttpURLConnection) new URL(base + "sessions/" + id.group(1) + "/view.html").openConnection();
            String page = read(view);
            assertEquals(200, view.getResponseCode(), page);
            // The session URL has no trailing slash, unlike the state request above.
            assertTrue(page.contains("data-session-url=\"" + base + "sessions/" + id.group(1) + "\""), page);

            // The same parameters as JSON; an unknown session's page and an unknown format are not found.
            HttpURLConnection json = (HttpURLConnection) new URL(base + "sessions/" + id.group(1) + "/view.json").openConnection();
            JsonObject shown = JsonParser.parseString(read(json)).getAsJsonObject();
            assertEquals(base + "sessions/" + id.group(1), shown.get("session_url").getAsString(), shown.toString());
            assertEquals("42", shown.get("campaign_id").getAsString(), shown.toString());
            // Both 404 checks only read the status, so no body is consumed.
            assertEquals(404, ((HttpURLConnection) new URL(base + "sessions/nosuch/view.json").openConnection()).getResponseCode());
            assertEquals(404, ((HttpURLConnection) new URL(base + "sessions/" + id.group(1) + "/view.xml").openConnection()).getResponseCode());
        } finally {
            host.stop();
            // setProperty cannot take null, so an unset property is cleared instead.
            if (naming == null) {
                System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
            } else {
                System.setProperty(Context.INITIAL_CONTEXT_FACTORY, naming);
            }
        }
    }

    /** A campaign's IVR script file: the call starts at the given menu, whose one choice hangs up. */
    static Path campaign(Menu menu) throws Exception {
        IVRScript script = new IVRScript(3, false);
        IncomingCall start = new IncomingCall();
        Hangup bye = new Hangup();
        script.add(start);
        script.add(menu);
        script.add(bye);
        // The call goes from start to menu. The menu's "sales" choice leads to the hangup.
        start.setDescendant(menu);
        MenuModuleData.Item sales = new MenuModuleData.Item();
        sales.choice = new MenuModuleData.Choice("Talk to sales");
        // The action name, the branch key and the descendant key must all be "sales" for the
        // choice to reach the hangup.
        sales.actionName = "sales";
        menu.getData().addItem(sales);
        menu.getData().branches.put("sales", new Branch("sales"));
        menu.setDescendant("sales", bye);
        // Returns the file's path, which a settings value takes as the campaign's script.
        Path file = Files.createTempFile("campaign", ".xml");
        Files.write(file, IVRSerializer.marshalScript(script).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static String read(HttpURLConnection connection) throws Exception {
        // As in ServletsHostTest.get: the error stream is read from status 400 up, and a missing
        // stream gives an empty body.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
