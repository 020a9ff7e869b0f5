/*
 * Serves two recorder REST paths from a local HttpServer: a data source list with one entry, and a
 * device path that answers 404 with an error body. The client reads the list through
 * DataSourcesFactoryImpl and deletes an extension through that one data source; the refusal must
 * come back as a DataSourceError carrying the code and description from the body.
 */
package com.syratec.cti.verint.datasources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syratec.cti.verint.datasources.impl.DataSourcesFactoryImpl;
import com.syratec.cti.verint.datasources.impl.KeepAliveHttpClientPool;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** The recorder client's data sources against a recorder played by an HTTP server. */
class RecorderClientTest {

    /**
     * Sends the body with its exact byte length as Content-Length, then closes the exchange, which
     * ends the response.
     */
    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @Test
    void aDeleteTheRecorderRefusesIsReportedAsRefused() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress().
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/wfo/rest/em-api/v1/datasources", exchange -> reply(exchange, 200,
                "<DataSources><DataSource name=\"PBX\" id=\"1\" type=\"Phone\" subType=\"SIP\"/></DataSources>"));
        recorder.createContext("/wfo/rest/em-api/v1/devices/9", exchange -> reply(exchange, 404,
                "<EmResponse><StatusCode>000</StatusCode><StatusMessage>FAILURE</StatusMessage>"
                        + "<StatusDescription>Device 9 not found</StatusDescription></EmResponse>"));
        recorder.start();
        try {
            DataSource pbx = new DataSourcesFactoryImpl(new KeepAliveHttpClientPool(4, 2000, 2000, 30000))
                    .getDataSources(false, "127.0.0.1", recorder.getAddress().getPort()).getAll().get(0);
            // The extension's id 9 matches the device path above, the one that answers 404.
            Extension extension = new Extension() {
                public long getId() { return 9; }
                public RecordMode getRecordMode() { return RecordMode.RECORD; }
                public ExtensionType getType() { return ExtensionType.Primary; }
                public String getExtension() { return "1009"; }
                public String getPrimaryExtension() { return null; }
            };
            DataSourceError refused = assertThrows(DataSourceError.class, () -> pbx.delete(extension));
            // The status code "000" from the body comes back as the number 0, joined here with the
            // description text.
            assertEquals("0 Device 9 not found", refused.getCode() + " " + refused.getDescription());
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            recorder.stop(0);
        }
    }
}
