package com.syratec.sat.voip;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.JsonConverter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Calls the voice front end's farm API over HTTP: a farm is sent as JSON to /farms (add) or
 * /farms/<i>id</i> (update), and removed with DELETE /farms/<i>id</i>.
 */
public class VoipFrontEndApiImpl implements VoipFrontEndApi {

    private static final int TIMEOUT_MS = 30_000;

    private final String baseUrl;
    private final JsonConverter jsonConverter = new JsonConverter();

    public VoipFrontEndApiImpl(String address, int port) {
        this.baseUrl = "http://" + address + ":" + port + "/farms";
    }

    @Override
    public void addFarm(VoipFarm farm) throws KnownException {
        send("POST", baseUrl, jsonConverter.toJson(farm));
    }

    @Override
    public void updateFarm(VoipFarm farm) throws KnownException {
        send("PUT", baseUrl + "/" + farm.getId(), jsonConverter.toJson(farm));
    }

    @Override
    public void deleteFarm(long farmId) throws KnownException {
        send("DELETE", baseUrl + "/" + farmId, null);
    }

    private void send(String method, String url, String json) throws KnownException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new KnownException(String.format("Voice front end %s %s failed: HTTP %d %s", method, url, status,
                        connection.getResponseMessage()));
            }
        } catch (IOException e) {
            throw new KnownException(String.format("Voice front end %s %s failed: %s", method, url, e.getMessage()), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public String toString() {
        return "VoipFrontEndApiImpl(" + baseUrl + ")";
    }
}
