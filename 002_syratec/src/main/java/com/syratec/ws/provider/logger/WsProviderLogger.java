package com.syratec.ws.provider.logger;

import com.syratec.ws.provider.WsProviderServlet;
import com.syratec.ws.provider.WsProviderUtils;

/**
 * A specific factory logger, which contains all nested loggers which may be used for <b>each request per domain</b>
 * basis.
 * May be considered as a default set of loggers depending on current provider/domain.
 */
public class WsProviderLogger extends WsLogger {

    /** The name of the logger for all requests. */
    private final static String LOGGER_NAME = "com.syratec.api.log";
    /** The name of the separate logger for responses. */
    private static final String RESPONSE_LOGGER_NAME = "resp";
    /** The name of the separate logger for requests. */
    private static final String REQUEST_LOGGER_NAME = "req";

    /** The format used to write request and response parts into the log */
    private static final String LOG_MSG_FORMAT = "%s %s %s %s";
    /** The format used to write the prefix into the log */
    private static final String PREFIX_FORMAT = "{%s@%s}";
    /**
     * The limit of request log message in symbols to cutoff the log txt if the debug level is disabled.
     * To disable cutoff the negative value should be set.
     */
    public static final int REQUEST_LOG_CUTOFF_LIMIT = WsProviderUtils.getIntegerSystemProperty(
            "com.syratec.ws.log.limit.request", 3000);
    /**
     * The limit of response log message in symbols to cutoff the log txt if the debug level is disabled.
     * To disable cutoff the negative value should be set.
     */
    public static final int RESPONSE_LOG_CUTOFF_LIMIT = WsProviderUtils.getIntegerSystemProperty(
            "com.syratec.ws.log.limit.response", 1500);
    /** The string which is used as a suffix to the cut off message */
    private static final String MSG_BODY_TOO_LONG = "... msg too long. ";

    /** The specific logger for all responses. */
    private final WsLogger responseLogger;
    /** The specific logger for all the requests. */
    private final WsLogger requestLogger;

    /**
     * Creates a new provider logger with request and response sub loggers.
     *
     * @param loggerName the provider name used under the {@link #LOGGER_NAME} root logger
     */
    public WsProviderLogger(String loggerName) {
        // A static helper builds the name because nothing may run before the super call.
        super(constructLoggerName(loggerName));
        // The sub loggers take their names from this logger, so they must be created after super
        // has set it; the full names are for example "com.syratec.api.log.<provider>.resp".
        this.responseLogger = new WsLogger(this, RESPONSE_LOGGER_NAME);
        this.requestLogger = new WsLogger(this, REQUEST_LOGGER_NAME);
    }

    /**
     * Builds the logger name for the given name under the {@link #LOGGER_NAME} root logger.
     *
     * @param loggerName the sub logger name
     * @return the full logger name
     */
    private static String constructLoggerName(String loggerName) {
        // For example "acme" and ".acme" both become "com.syratec.api.log.acme".
        if (!loggerName.startsWith(".")) {
            return LOGGER_NAME.concat(".").concat(loggerName);
        }
        return LOGGER_NAME.concat(loggerName);
    }

    /**
     * @param wsRequest the request statistics.
     * @return the prefix used in all log messages of current request in format "{user@ip}"
     */
    private static String getPrefix(WsProviderServlet.WsProviderRequest wsRequest) {
        return String.format(PREFIX_FORMAT, wsRequest.userName, wsRequest.remoteAddr);
    }

    /**
     * Logs the response with debug mode differentiation.
     *
     * @param wsRequest the current request
     * @param prefix the prefix which allows to distinguish the pairs request/response
     * @param data the data to write
     */
    public void logResponse(WsProviderServlet.WsProviderRequest wsRequest, String prefix, String data) {
        log(wsRequest, data, responseLogger, RESPONSE_LOG_CUTOFF_LIMIT, prefix);
    }

    /**
     * Logs the request with debug mode differentiation.
     *
     * @param wsRequest the current request
     * @param data the data to write
     */
    public void logRequest(WsProviderServlet.WsProviderRequest wsRequest, String data) {
        log(wsRequest, data, requestLogger, REQUEST_LOG_CUTOFF_LIMIT, "");
    }

    /**
     * The method which allows to differentiate logging depending on current log level.
     *
     * @param wsRequest the current request
     * @param data request/response data to write
     * @param logger - {@link WsLogger}.
     * @param cutoffLimit the limit of the log message to be cut off
     * @param prefix the suffix to append to the prefix message
     */
    private static void log(WsProviderServlet.WsProviderRequest wsRequest, String data, WsLogger logger,
            int cutoffLimit, String prefix) {
        // The message is only cut when debug is off and the limit is zero or more. The ">=" means
        // data exactly at the limit still gets the suffix. For example, with the limit 3000 a 5000
        // symbol body logs its first 3000 symbols followed by "... msg too long. ".
        if (!logger.isDebugEnabled() && cutoffLimit >= 0 && data.length() >= cutoffLimit) {
            // LOG_MSG_FORMAT is passed as the message, so String.format runs on it and "%" in data
            // stays literal because data is only an argument.
            logger.info(LOG_MSG_FORMAT, getPrefix(wsRequest), prefix, data.substring(0, cutoffLimit),
                    MSG_BODY_TOO_LONG);
        } else {
            logger.info(LOG_MSG_FORMAT, getPrefix(wsRequest), prefix, data, "");
        }
    }
}
