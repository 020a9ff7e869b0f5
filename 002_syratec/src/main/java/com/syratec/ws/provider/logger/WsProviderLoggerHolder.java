package com.syratec.ws.provider.logger;

import com.syratec.ws.provider.WsProviderServlet;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A specific holder for loggers.
 */
public class WsProviderLoggerHolder {


    /** The single instance of the thread safe loggers */
    private static final WsProviderLoggerHolder loggerHolder = new WsProviderLoggerHolder();
    /**
     * A map where the key is a provider name and the value is an instance of the provider's logger.
     */
    private final ConcurrentMap<String, WsProviderLogger> providerLoggers =
            new ConcurrentHashMap<String, WsProviderLogger>();

    private WsProviderLoggerHolder() {
    }

    /** Returns the provider logger, creating it and adding it to the provider loggers map if absent */
    private WsProviderLogger getProviderLogger(String providerName) {
        // A plain get is tried first so that the usual path creates no logger object.
        WsProviderLogger logger = providerLoggers.get(providerName);
        if (logger == null) {
            WsProviderLogger newLogger = new WsProviderLogger(providerName);
            // When two threads race, putIfAbsent keeps the first logger stored, and the losing
            // thread returns that winner, so each provider always maps to one instance.
            logger = providerLoggers.putIfAbsent(providerName, newLogger);
            return logger != null ? logger : newLogger;
        }
        return logger;
    }

    public static void logRequest(WsProviderServlet.WsProviderRequest wsRequest, String data) {
        loggerHolder.getProviderLogger(wsRequest.providerName).logRequest(wsRequest, data);
    }

    public static void logResponse(WsProviderServlet.WsProviderRequest wsRequest, String prefix, String data) {
        loggerHolder.getProviderLogger(wsRequest.providerName).logResponse(wsRequest, prefix, data);
    }
}
