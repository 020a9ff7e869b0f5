package com.syratec.ws.provider.logger;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Represents a wrapper around the standard logger allowing to use different logging levels and formatting the message.
 */
public class WsLogger {

    /** The real logger used for logging. */
    private final Logger logger;

    /**
     * Constructs a new logger with provided name for logging.
     *
     * @param loggerName name of the logger
     */
    public WsLogger(String loggerName) {
        this.logger = Logger.getLogger(loggerName);
    }

    /**
     * Constructs a new logger with provided class for logging.
     *
     * @param clazz the class
     */
    public WsLogger(Class<?> clazz) {
        this.logger = Logger.getLogger(clazz);
    }

    /**
     * Creates a new logger with the given name of the {@code subLoggerName}.
     *
     * @param parentLogger the parent logger used as a template for sub loggers creation
     * @param subLoggerName name of the sub logger
     */
    public WsLogger(WsLogger parentLogger, String subLoggerName) {
        // A name already starting with a dot is used as is, so "req" and ".req" both give
        // "parent.req" and never "parent..req".
        if (!subLoggerName.startsWith(".")) {
            subLoggerName = ".".concat(subLoggerName);
        }
        // The new logger is looked up by its full dotted name, so log4j makes it a child of the
        // parent logger and it inherits the parent's level and appenders unless configured
        // otherwise.
        this.logger = Logger.getLogger(parentLogger.logger.getName() + subLoggerName);
    }

    /**
     * Handles the log exception.
     *
     * @param e the exception to handle
     */
    private void handleLogException(Exception e) {
        // Any logging failure is reported through the same logger first; if that fails too, it
        // falls back to stderr so a broken appender never throws into the caller.
        try {
            logger.error("Can't output logs", e);
        } catch (Exception ex) {
            // Both the failure of the second attempt and the original cause are printed, since
            // neither reached the log.
            System.err.println("Can't output logs: " + ex + "\nCause: " + e);
        }
    }

    /**
     * Logs the formatted message
     *
     * @param level the logging level
     * @param msg the plain text message, <b>possibly with format elements</b>
     * @param fmt optional format arguments. If none provided they won't be used
     */
    private void log(Level level, String msg, Object... fmt) {
        try {
            if (logger.isEnabledFor(level)) {
                // Formatting only happens when the level is enabled, so disabled levels cost no
                // String.format. With no arguments the message is logged as is, so a literal "%"
                // in it is not treated as a format element.
                logger.log(level, fmt.length == 0 ? msg : String.format(msg, fmt));
            }
        } catch (Exception e) {
            // A bad format string, such as "%d" with a String argument, lands here instead of
            // reaching the caller.
            handleLogException(e);
        }
    }

    /**
     * Logs the formatted message with exception
     *
     * @param level the logging level
     * @param msg the plain text message, <b>possibly with format elements</b>
     * @param t the exception to include into logs
     * @param fmt optional format arguments. If none provided they won't be used
     */
    private void log(Level level, String msg, Throwable t, Object... fmt) {
        try {
            if (logger.isEnabledFor(level)) {
                // The same no-argument rule as the plain variant applies; the throwable is passed
                // to log4j separately, so the stack trace is printed even when msg is null.
                logger.log(level, fmt.length == 0 ? msg : String.format(msg, fmt), t);
            }
        } catch (Exception e) {
            handleLogException(e);
        }
    }

    /**
     * @return true if the logging level is debug or finer
     */
    public boolean isTraceEnabled() {
        // log4j has no TRACE here, so trace checks and trace messages share the DEBUG level.
        return logger.isDebugEnabled();
    }

    /**
     * @return true if the logging level is debug or finer
     */
    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    /**
     * Logs a debug message. Same as debug. See {@link #debug(String, Object...)}.
     *
     * @param msg the plain text message, <b>possibly with format elements</b>
     * @param fmt optional format arguments. If none provided they won't be used
     */
    public void trace(String msg, Object... fmt) {
        // Mapped to DEBUG so that isTraceEnabled and trace agree.
        log(Level.DEBUG, msg, fmt);
    }

    /**
     * Logs a debug message with an exception. Same as debug. See {@link #debug(String, Throwable, Object...)}.
     *
     * @param msg the plain text message, <b>possibly with format elements</b>.
     * May be null in case you logging exception only.
     * @param t exception to log. May be null in case you logging message only
     * @param fmt optional format arguments. If none provided they won't be used
     */
    public void trace(String msg, Throwable t, Object... fmt) {
        log(Level.DEBUG, msg, t, fmt);
    }

    /**
     * Logs a debug message.
     *
     * @param msg the plain text message, <b>possibly with format elements</b>
     * @param fmt optional format arguments. If none provided they won't be used
     */
    public void debug(String msg, Object... fmt) {
        log(Level.DEBUG, msg, fmt);
    }

    /**
     * Logs a debug message with an exception.
     *
     * @param msg the plain text message, <b>possibly with format elements</b>.
     * May be null in case you logging exception only.
     * @param t exception to log. May be null in case you logging message only
     * @param fmt optional format arguments. If none provided they won't be used
     */
    public void debug(String msg, Throwable t, Object... fmt) {
        log(Level.DEBUG, msg, t, fmt);
    }

    /**
     * Logs an information message.
     *
     * @param msg the plain text message, <b>possibly with format elements</b>
     * @param fmt optional format arguments. If none provided they won't be used
     */
    public void info(String msg, Object... fmt) {
        log(Level.INFO, msg, fmt);
    }

    /**
     * Logs an information message with an exception.
     *
     * @param msg the plain text message, <b>possibly with format elements</b>.
     * May be null in case you logging exception only.
     * @param t exception to log. May be null in case you logging message only
     * @param fmt optional format arguments. If none provided they won't be used
     */
    public void info(String msg, Throwable t, Object... fmt) {
        log(Level.INFO, msg, t, fmt);
    }

    /**
     * Logs a warning message.
     *
     * @param msg the plain text message, <b>possibly with format elements</b>
     * @param fmt optional format arguments. If none provided they won't be used
     */
    public void warn(String msg, Object... fmt) {
        log(Level.WARN, msg, fmt);
    }

    /**
     * Logs a warning message with an exception.
     *
     * @param msg the plain text message, <b>possibly with format elements</b>.
     * May be null in case you logging exception only.
     * @param t exception to log. May be null in case you logging message only
     * @param fmt optional format arguments. If none provided they won't be used
     */
    public void warn(String msg, Throwable t, Object... fmt) {
        log(Level.WARN, msg, t, fmt);
    }

    /**
     * Logs an error message.
     *
     * @param msg the plain text message, <b>possibly with format elements</b>
     * @param fmt optional format arguments. If none provided they won't be used
     */
    public void error(String msg, Object... fmt) {
        log(Level.ERROR, msg, fmt);
    }

    /**
     * Logs an error message with an exception.
     *
     * @param msg the plain text message, <b>possibly with format elements</b>.
     * May be null in case you logging exception only.
     * @param t exception to log. May be null in case you logging message only
     * @param fmt optional format arguments. If none provided they won't be used
     */
    public void error(String msg, Throwable t, Object... fmt) {
        log(Level.ERROR, msg, t, fmt);
    }

    /**
     * Logs a fatal message.
     *
     * @param msg the plain text message, <b>possibly with format elements</b>
     * @param fmt optional format arguments. If none provided they won't be used
     */
    public void fatal(String msg, Object... fmt) {
        log(Level.FATAL, msg, fmt);
    }

    /**
     * Logs a fatal message with an exception.
     *
     * @param msg the plain text message, <b>possibly with format elements</b>.
     * May be null in case you logging exception only.
     * @param t exception to log. May be null in case you logging message only
     * @param fmt optional format arguments. If none provided they won't be used
     */
    public void fatal(String msg, Throwable t, Object... fmt) {
        log(Level.FATAL, msg, t, fmt);
    }

    /**
     * A special extension of {@link WsLogger} which appends the {@link #fakeLines} string to ERROR and FATAL
     * messages logged without an exception.
     */
    public static class WsFakeLinesLogger extends WsLogger {

        /** The fake lines to add to ERROR and above log levels. */
        private String fakeLines = "";

        /**
         * @link WsLogger#WsLogger(String)
         * @param loggerName name of the logger
         */
        public WsFakeLinesLogger(String loggerName) {
            super(loggerName);
        }

        /**
         * @link WsLogger#WsLogger(Class)
         * @param clazz the class
         */
        public WsFakeLinesLogger(Class<?> clazz) {
            super(clazz);
        }

        /**
         * @return the fakeLines
         */
        public String getFakeLines() {
            return fakeLines;
        }

        /**
         * Sets the fake lines string
         *
         * @param fakeLines may be null in which case the default empty line will be set. See {@link #fakeLines}
         */
        public void setFakeLines(String fakeLines) {
            // Null is stored as "" so the appends in the overrides below never add the text
            // "null".
            this.fakeLines = fakeLines != null ? fakeLines : "";
        }

        @Override
        public void error(String msg, Object... fmt) {
            // The suffix is added before formatting, so any format elements in fakeLines are
            // expanded together with msg.
            super.error(msg + fakeLines, fmt);
        }

        @Override
        public void error(String msg, Throwable t, Object... fmt) {
            // The suffix is only added when there is no throwable, since a stack trace already
            // follows the message.
            super.error(t == null ? msg + fakeLines : msg, t, fmt);
        }

        @Override
        public void fatal(String msg, Object... fmt) {
            super.fatal(msg + fakeLines, fmt);
        }

        @Override
        public void fatal(String msg, Throwable t, Object... fmt) {
            // As for error: the suffix is skipped when a throwable is given.
            super.fatal(t == null ? msg + fakeLines : msg, t, fmt);
        }
    }
}
