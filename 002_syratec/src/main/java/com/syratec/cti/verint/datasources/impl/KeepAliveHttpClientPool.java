/*
 * Builds Apache HttpClient instances from four fixed settings: a connection cap, connect and read
 * timeouts, and a fallback keep-alive time. The constructor checks and stores the settings and
 * prepares the toString text once. Every call to get builds a new pooling connection manager and
 * client, so clients from separate calls share no connections.
 */
package com.syratec.cti.verint.datasources.impl;

import com.google.common.base.Preconditions;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

public final class KeepAliveHttpClientPool implements HttpClientPool {

    private final int maxConnections;
    private final int connectTimeoutMs;
    private final int readTimeoutMs;
    private final long keepAliveTimeoutMs;
    private final String toString;

    public KeepAliveHttpClientPool(int maxConnections,
            int defaultConnectTimeoutMs,
            int defaultReadTimeoutMs,
            long defaultKeepAliveTimeoutMs) {
        // The cap and the keep-alive time must be positive. The timeouts are not checked; in
        // RequestConfig zero means no timeout and a negative value means the system default.
        Preconditions.checkArgument(maxConnections > 0);
        Preconditions.checkArgument(defaultKeepAliveTimeoutMs > 0);

        this.maxConnections = maxConnections;
        this.connectTimeoutMs = defaultConnectTimeoutMs;
        this.readTimeoutMs = defaultReadTimeoutMs;
        this.keepAliveTimeoutMs = defaultKeepAliveTimeoutMs;

        // Built once, because every input is final.
        toString = new StringBuilder(128).append("{Keep alive client pool maxConn:")
                .append(maxConnections)
                .append(", connectTimeoutMs:")
                .append(connectTimeoutMs)
                .append(", readTimeoutMs:")
                .append(readTimeoutMs)
                .append(", keepAliveTimeoutMs:")
                .append(keepAliveTimeoutMs)
                .append("}").toString();
    }

    @Override
    public CloseableHttpClient get(HttpHost host) {

        PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager();

        connManager.setMaxTotal(maxConnections);
        // The per-route limit equals the total, so a single host can take every connection.
        connManager.setDefaultMaxPerRoute(maxConnections);

        RequestConfig.Builder requestBuilder = RequestConfig.custom()
                .setConnectTimeout(connectTimeoutMs)
                .setSocketTimeout(readTimeoutMs);

        CloseableHttpClient client = HttpClients.custom()
                .setKeepAliveStrategy(new DefaultConnectionKeepAliveStrategy() {

                    @Override
                    public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
                        // The parent reads the timeout parameter of the server's Keep-Alive header
                        // in seconds and returns milliseconds, so timeout=5 gives 5000; it returns
                        // -1 when there is no such parameter.
                        long keepAlive = super.getKeepAliveDuration(response, context);
                        // fall back to the configured timeout when the server sends no keep-alive hint
                        if(keepAlive == -1) {
                            keepAlive = keepAliveTimeoutMs;
                        }
                        return keepAlive;
                    }
                }).setDefaultRequestConfig(requestBuilder.build())
                .setConnectionManager(connManager)
                .build();

        return client;
    }

    @Override
    public String toString() {
        return toString;
    }
}
