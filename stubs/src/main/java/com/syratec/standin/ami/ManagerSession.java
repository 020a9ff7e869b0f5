/*
 * Stand-in for the telephony server's manager interface (the line-based manager protocol that
 * com.syratec.telecom.asterisk.ami.AMIConnection speaks; the server is not in this repository):
 * one manager connection. It sends the identifier line, reads actions (header lines "Key: value"
 * ended by a blank line), checks the login and hands each action to ManagerServer; it writes
 * responses and, once logged in, events. See ManagerServer.
 */
package com.syratec.standin.ami;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class ManagerSession implements Runnable {

    private final ManagerServer server;
    private final Socket socket;
    private final OutputStream out;
    private volatile boolean loggedIn;
    private String challenge;
    private String user;

    ManagerSession(ManagerServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    boolean isLoggedIn() {
        return loggedIn;
    }

    String getUser() {
        return user;
    }

    @Override
    public void run() {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1))) {
            write("Telephony Manager stand-in/1.1\r\n");
            Map<String, String> action = new LinkedHashMap<>();
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isEmpty()) {
                    if (!action.isEmpty()) {
                        Map<String, String> a = action;
                        action = new LinkedHashMap<>();
                        if (!handle(a))
                            break;
                    }
                    continue;
                }
                int colon = line.indexOf(':');
                if (colon <= 0)
                    continue;
                action.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            close();
        }
    }

    /** @return false when the session ends (Logoff) */
    private boolean handle(Map<String, String> a) {
        String name = a.getOrDefault("action", "").toLowerCase();
        String actionId = a.get("actionid");
        switch (name) {
        case "challenge":
            if (!"md5".equalsIgnoreCase(a.get("authtype"))) {
                respond(false, actionId, "Must specify AuthType", null);
                return true;
            }
            challenge = String.valueOf(ThreadLocalRandom.current().nextInt(100000000, 999999999));
            respond(true, actionId, null, new String[] {"Challenge", challenge});
            return true;
        case "login":
            String u = a.get("username");
            String secret = u == null ? null : server.secretOf(u);
            boolean ok;
            if (secret == null)
                ok = false;
            else if ("md5".equalsIgnoreCase(a.get("authtype")))
                ok = challenge != null && md5Hex(challenge + secret).equalsIgnoreCase(a.getOrDefault("key", ""));
            else
                ok = secret.equals(a.get("secret"));
            if (ok) {
                user = u;
                loggedIn = true;
                respond(true, actionId, "Authentication accepted", null);
            } else {
                respond(false, actionId, "Authentication failed", null);
            }
            return true;
        case "logoff":
            // Logoff answers with Response: Success and Message: Goodbye in this stub, whereas
            // Asterisk answers with Response: Goodbye.
            respond(true, actionId, "Goodbye", null);
            return false;
        default:
            if (!loggedIn) {
                respond(false, actionId, "Permission denied", null);
                return true;
            }
            // Once logged in, any action reaches the server here, with no check of the user's
            // permission classes as Asterisk makes.
            server.handle(this, name, a);
            return true;
        }
    }

    /** Writes "Response: Success|Error" with the ActionID, Message and further headers. */
    void respond(boolean success, String actionId, String message, String[] headers) {
        StringBuilder sb = new StringBuilder(128);
        sb.append("Response: ").append(success ? "Success" : "Error").append("\r\n");
        if (actionId != null)
            sb.append("ActionID: ").append(actionId).append("\r\n");
        if (message != null)
            sb.append("Message: ").append(message).append("\r\n");
        appendHeaders(sb, headers);
        sb.append("\r\n");
        write(sb.toString());
    }

    /** Writes "Event: NAME" with the headers (name, value pairs), if the session is logged in. */
    void event(String name, String... headers) {
        // Every logged-in session gets events in this stub, since the Events header of Login is
        // ignored, while Asterisk honours it to switch events off or filter them.
        if (!loggedIn)
            return;
        StringBuilder sb = new StringBuilder(128);
        sb.append("Event: ").append(name).append("\r\n");
        appendHeaders(sb, headers);
        sb.append("\r\n");
        write(sb.toString());
    }

    private static void appendHeaders(StringBuilder sb, String[] headers) {
        if (headers == null)
            return;
        for (int i = 0; i + 1 < headers.length; i += 2) {
            if (headers[i + 1] != null)
                sb.append(headers[i]).append(": ").append(headers[i + 1]).append("\r\n");
        }
    }

    private void write(String s) {
        synchronized (out) {
            try {
                out.write(s.getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }
    }

    void close() {
        loggedIn = false;
        server.removeSession(this);
        try {
            socket.close();
        } catch (IOException e) {
            // closed already
        }
    }

    static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.ISO_8859_1));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : d)
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
