/*
 * Formats method entry, exit and failures as single lines on a log4j Logger supplied by the
 * caller.
 */
package com.syratec.util;

import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Static entry/exit/error helpers for plain log4j loggers. Entry and exit go to TRACE.
 */
public final class Log {

    private Log() {
    }

    /**
     * The name used for an inner class in log lines: "Outer$Inner".
     */
    public static String createInnerClassName(String outerClassName, String innerClassName) {
        return outerClassName + "$" + innerClassName;
    }

    public static void entering(Logger log, Class<?> cls, String method, Object... params) {
        // Uses the class's fully qualified name, with $ for nested classes.
        entering(log, cls.getName(), method, params);
    }

    public static void entering(Logger log, String className, String method, Object... params) {
        // The text is built only when TRACE is on. Arrays.deepToString also expands nested arrays:
        // params "x" and 3 give "ENTRY pkg.Cls.run([x, 3])", and no params or a null array give
        // "()".
        if (log.isTraceEnabled()) {
            log.trace("ENTRY " + className + "." + method
                    + (params == null || params.length == 0 ? "()" : "(" + Arrays.deepToString(params) + ")"));
        }
    }

    public static void exiting(Logger log, String className, String method) {
        if (log.isTraceEnabled()) {
            log.trace("RETURN " + className + "." + method);
        }
    }

    public static void exiting(Logger log, String className, String method, Object result) {
        if (log.isTraceEnabled()) {
            log.trace("RETURN " + className + "." + method + " = " + result);
        }
    }

    public static void error(Logger log, Throwable t) {
        // The throwable's message becomes the log message, and passing the throwable itself gets
        // its stack trace logged too.
        log.error(t.getMessage(), t);
    }

    public static void error(Logger log, String className, String method, Throwable t) {
        log.error(className + "." + method + ": " + t.getMessage(), t);
    }
}
