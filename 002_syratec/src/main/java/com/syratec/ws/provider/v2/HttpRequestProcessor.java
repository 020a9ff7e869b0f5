/*
 * Sends HTTP requests to a given host through one Apache HttpClient backed by a pooled connection
 * manager. The constructor reads pool, socket and timeout settings from system properties with
 * defaults, registers plain and TLS socket factories, and builds the client. It then starts a
 * daemon thread that periodically closes expired and idle pooled connections. execute retries
 * once, after the same cleanup, when the pool hands out no connection in time. Redirects are
 * disabled, so a redirect response reaches the caller unchanged.
 */
package com.syratec.ws.provider.v2;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.config.SocketConfig;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.jboss.logging.Logger;

public class HttpRequestProcessor {
    
    private static final Logger log = Logger.getLogger(HttpRequestProcessor.class);
    /**
     * Each tuning property is named with this prefix followed by the constant's name; for example,
     * the pool wait timeout is read from the prefix plus CONNECTION_REQUEST_TIMEOUT.
     */
    private static final String prefix = "com.syratec.ws.provider.v2.HttpRequestProcessor.";

    //fields
    private final CloseableHttpClient httpClient;
    /**
     * Kept alongside the client so that execute can log pool statistics and the cleanup can close
     * connections.
     */
    private final PoolingHttpClientConnectionManager connectionManager;

    //constants
    private final static long SWEEPER_INTERVAL = PropertyUtils
                                                .getLongSystemProperty(prefix + "SWEEPER_INTERVAL", 10000);
    /**
     * Per-connection buffer size in bytes; default 1024000.
     */
    private final static int CONNECTION_BUFFER_SIZE = PropertyUtils
                                                    .getIntegerSystemProperty(prefix + "CONNECTION_BUFFER_SIZE", 1024000);
    /**
     * Milliseconds to wait for a free pooled connection; running out of this time raises
     * ConnectionPoolTimeoutException, which execute retries once.
     */
    private final static int CONNECTION_REQUEST_TIMEOUT = PropertyUtils
                                                        .getIntegerSystemProperty(prefix + "CONNECTION_REQUEST_TIMEOUT", 8000);
    /**
     * Milliseconds allowed to establish a connection; default 5000.
     */
    private final static int CONNECTION_TIMEOUT = PropertyUtils
                                                        .getIntegerSystemProperty(prefix + "CONNECTION_TIMEOUT", 5000);
    /**
     * This property and MAX_TOTAL_CONNECTIONS can only raise the limits, because each is combined
     * with a MIN_ floor by Math.max.
     */
    private final static int MAX_CONNECTIONS_PER_ROUTER = PropertyUtils
                                                        .getIntegerSystemProperty(prefix + "MAX_CONNECTIONS_PER_ROUTER", 10);
    private final static int MAX_TOTAL_CONNECTIONS = PropertyUtils
                                                        .getIntegerSystemProperty(prefix + "MAX_TOTAL_CONNECTIONS", 150);
    /**
     * Socket read timeout in milliseconds; the default 180000 is three minutes.
     */
    private final static int SO_TIMEOUT = PropertyUtils
                                                        .getIntegerSystemProperty(prefix + "SO_TIMEOUT", 180000);
    private final static int SO_LINGER = PropertyUtils
                                                        .getIntegerSystemProperty(prefix + "SO_LINGER", 10000);
    /**
     * In seconds; each cleanup closes pooled connections that have been idle longer than this.
     */
    private final static long CLOSE_IDLE_CONNECTION_TIME_OUT = PropertyUtils
                                                        .getLongSystemProperty(prefix + "CLOSE_IDLE_CONNECTION_TIME_OUT", 15);
    private static final int MIN_CONNECTIONS_PER_ROUTER = 250;
    private static final int MIN_TOTAL_CONNECTIONS = 1000;

    /**
     * A new thread is started in each constructor and runs until it is interrupted.
     */
    private Thread sweeperThread;

    public HttpRequestProcessor() {
        // A null registry means the SSL context could not be set up, so the manager falls back to
        // its own default socket factories.
        Registry<ConnectionSocketFactory> registry = createRegistry();
        if (null != registry) {
            connectionManager = new PoolingHttpClientConnectionManager(registry);
        } else {
            connectionManager = new PoolingHttpClientConnectionManager();
        }
        SocketConfig socketConfig = SocketConfig.custom()
        .setSoTimeout(SO_TIMEOUT)
        .setSoLinger(SO_LINGER)
        .setTcpNoDelay(true) 
        .build();
        connectionManager.setDefaultSocketConfig(socketConfig);

        ConnectionConfig connectionConfig =  ConnectionConfig.
                                             custom().setBufferSize(CONNECTION_BUFFER_SIZE).build();
        connectionManager.setDefaultConnectionConfig(connectionConfig);
        // With the defaults, the pool allows 250 connections per route and 1000 in total, because
        // the property defaults of 10 and 150 are below the floors.
        connectionManager.setDefaultMaxPerRoute(getMaxConnectionsPerRoute());
        connectionManager.setMaxTotal(getMaxTotalConnections());

        // The stale check makes the client validate a pooled connection before reusing it.
        RequestConfig requestConfig =  RequestConfig.custom()
        .setConnectionRequestTimeout(CONNECTION_REQUEST_TIMEOUT)
        .setConnectTimeout(CONNECTION_TIMEOUT)
        .setStaleConnectionCheckEnabled(true)
        .setRedirectsEnabled(false)
        .build();

        httpClient =  HttpClients.custom()
                    .setConnectionManager(connectionManager)
                    .setDefaultRequestConfig(requestConfig)
                    .build();

        this.sweeperThread = new ConnectionSweeper();
        sweeperThread.setDaemon(true);
        sweeperThread.start();
    }
          
    /**
     * The caller owns the returned response and has to close it so its connection goes back to the
     * pool. Only a pool wait timeout is retried, and only once; other IOExceptions and a second
     * timeout propagate.
     */
    public CloseableHttpResponse execute(HttpHost target, HttpRequest request) 
            throws IOException {
        try {
            return httpClient.execute(target, request, HttpClientContext.create());
        } catch (ConnectionPoolTimeoutException ex) {

            log.warn("Couldn't get a connection, stats: " + connectionManager.getTotalStats());
            cleanUpConnections();
            log.info("Cleanup connections, stats: " + connectionManager.getTotalStats());
            return httpClient.execute(target, request, HttpClientContext.create());
        }
    }

    /**
     * Closes connections past their keep-alive expiry and those idle beyond
     * CLOSE_IDLE_CONNECTION_TIME_OUT seconds, freeing pool slots; used by both execute's retry and
     * the sweeper.
     */
    private void cleanUpConnections() {
        connectionManager.closeExpiredConnections();
        connectionManager.closeIdleConnections(CLOSE_IDLE_CONNECTION_TIME_OUT, TimeUnit.SECONDS);
    }

    /**
     * Initializing with null key and trust managers makes the JSSE defaults apply. Returns null if
     * the context cannot be created or initialized.
     */
    private Registry<ConnectionSocketFactory> createRegistry() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null,
                    null,
                    new SecureRandom());
        } catch (Exception e) {
            log.warn("Failed to init custom ssl support: " + e.getMessage());
            return null;
        }
        SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslContext);

        PlainConnectionSocketFactory factory = new PlainConnectionSocketFactory();

        return RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", factory)
                    .register("https", sslsf)
                    .build();
    }

    /**
     * For example, a property value of 300 gives 300, while 50 gives the floor of 250.
     */
    private static int getMaxConnectionsPerRoute() {
        int value = Math.max(MAX_CONNECTIONS_PER_ROUTER, MIN_CONNECTIONS_PER_ROUTER);
        log.info("Max connections per route = " + value);
        return value;
    }

    private static int getMaxTotalConnections() {
        // For example, 2000 stays 2000, while the default 150 becomes 1000.
        int value = Math.max(MAX_TOTAL_CONNECTIONS, MIN_TOTAL_CONNECTIONS);
        log.info("Max total connections = " + value);
        return value;
    }

    /**
     * Runs the cleanup every SWEEPER_INTERVAL ms (10000 by default) until the thread is
     * interrupted. It is a daemon thread, so it does not keep the JVM running once the rest has
     * stopped.
     */
    private class ConnectionSweeper extends Thread {
        @Override
        public void run() {
            // An InterruptedException from the sleep ends the loop; the thread logs it and exits.
            try {
                while (true) {
                    cleanUpConnections();
                    Thread.sleep(SWEEPER_INTERVAL);
                }

            } catch (InterruptedException ex) {
                log.warn("Connection sweeper thread have been interrupted: ", ex);
            }
        }
    }
}
