package com.syratec.ivr.common.util;

import com.syratec.util.Logger;

/**
 * The logging calls the IVR data providers make, passed in by their owner so that their messages
 * go to the owner's log (for example, the log of one IVR session).
 */
public class LogWrapper {

    private final Logger logger;

    /**
     * Every message goes straight to the given logger; this class changes nothing in it.
     */
    public LogWrapper(Logger logger) {
        this.logger = logger;
    }

    /**
     * For a caller with no owner log: messages go to a new logger for that class.
     */
    public LogWrapper(Class<?> cls) {
        this(new Logger(cls));
    }

    public void info(String message) {
        logger.info(message);
    }

    public void error(String message) {
        logger.error(message);
    }

    public void error(String message, Throwable t) {
        logger.error(message, t);
    }
}
