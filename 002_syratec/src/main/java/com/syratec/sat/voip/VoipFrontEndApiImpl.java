/*
 * Calls the voice front end over plain HTTP, using two base URLs built from one address and port.
 * Each public method builds a URL and an optional JSON body, then hands them to send. send opens
 * one connection per call, treats any non-2xx status or IOException as a KnownException, and
 * returns the response body as UTF-8 text. getMemberState parses that body, while the other
 * methods ignore it.
 */
package com.syratec.sat.voip;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.JsonConverter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * Calls the voice front end's farm API over HTTP: a farm is sent as JSON to /farms (add) or
 * /farms/<i>id</i> (update), and removed with DELETE /farms/<i>id</i>. A cluster member's state is
 * read with GET /members/<i>host</i>/state and changed with PUT to the same path.
 */
public class VoipFrontEndApiImpl implements VoipFrontEndApi {

    /**
     * Used both as the connect timeout and as the read timeout, so one call can wait up to 30 s
     * for each.
     */
    private static final int TIMEOUT_MS = 30_000;
    static final String STATE_MAINTENANCE = "MAINTENANCE";
    static final String STATE_IN_SERVICE = "IN_SERVICE";

    private final String baseUrl;
    private final String membersUrl;
    private final JsonConverter jsonConverter = new JsonConverter();

    public VoipFrontEndApiImpl(String address, int port) {
        this.baseUrl = "http://" + address + ":" + port + "/farms";
        this.membersUrl = "http://" + address + ":" + port + "/members";
    }

    @Override
    public void addFarm(VoipFarm farm) throws KnownException {
        send("POST", baseUrl, jsonConverter.toJson(farm));
    }

    @Override
    public void updateFarm(VoipFarm farm) throws KnownException {
        // The farm's id selects the resource, and the whole farm is sent as its JSON body.
        send("PUT", baseUrl + "/" + farm.getId(), jsonConverter.toJson(farm));
    }

    @Override
    public void deleteFarm(long farmId) throws KnownException {
        send("DELETE", baseUrl + "/" + farmId, null);
    }

    @Override
    public VoipMemberState getMemberState(String host) throws KnownException {
        // Parses the GET response's JSON body into the state object.
        return jsonConverter.fromJson(send("GET", memberStateUrl(host), null), VoipMemberState.class);
    }

    @Override
    public void switchMemberToMaintenance(String host, Long timeoutSec) throws KnownException {
        // A LinkedHashMap keeps "state" first in the JSON. timeoutSec is left out when null, so
        // the front end applies its own default.
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("state", STATE_MAINTENANCE);
        if (timeoutSec != null) {
            request.put("timeoutSec", timeoutSec);
        }
        send("PUT", memberStateUrl(host), jsonConverter.toJson(request));
    }

    @Override
    public void switchMemberToInService(String host) throws KnownException {
        send("PUT", memberStateUrl(host), jsonConverter.toJson(Collections.singletonMap("state", STATE_IN_SERVICE)));
    }

    private String memberStateUrl(String host) throws KnownException {
        try {
            // The host is URL-encoded, so a host with spaces or slashes stays one path segment;
            // for example "a b" becomes "a+b".
            return membersUrl + "/" + URLEncoder.encode(host, StandardCharsets.UTF_8.name()) + "/state";
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch exists only to
            // satisfy the checked exception.
            throw new KnownException("Cannot encode host \"" + host + "\"", e);
        }
    }

    /** Sends the request; returns the response's body. */
    private String send(String method, String url, String json) throws KnownException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // A body and a JSON content type are sent only when json is non-null. GET and DELETE
            // send neither.
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading the status sends the request and waits for the response within the read
            // timeout.
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                // Any status outside 200 to 299 fails, and the message carries the method, URL,
                // status and reason phrase.
                throw new KnownException(String.format("Voice front end %s %s failed: HTTP %d %s", method, url, status,
                        connection.getResponseMessage()));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Connection, timeout and stream errors are wrapped with the method and URL.
            throw new KnownException(String.format("Voice front end %s %s failed: %s", method, url, e.getMessage()), e);
        } finally {
            if (connection != null) {
                // Runs on every path, so the connection is released after both success and
                // failure.
                connection.disconnect();
            }
        }
    }

    @Override
    public String toString() {
        return "VoipFrontEndApiImpl(" + baseUrl + ")";
    }
}
