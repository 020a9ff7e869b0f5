/*
 * Wraps one log4j logger, fixed at construction, and forwards the plain level methods to it. The
 * entering and exiting methods build ENTRY and RETURN lines; their parameters and results go
 * through paramsToString and valueToString, so arrays print their contents. Overloads without a
 * level use TRACE. Each tracing method checks the level before building its string, so disabled
 * tracing skips the concatenation. createSubLogger makes a child in log4j's dotted name hierarchy,
 * so it inherits the parent's configuration unless configured itself.
 */
package com.syratec.util;

import java.util.Arrays;

import org.apache.log4j.Level;

/**
 * Thin wrapper over a log4j logger that adds method entry/exit tracing.
 * Entry and exit are logged at TRACE unless a level is given.
 */
public class Logger {

    /**
     * The wrapped log4j logger; getImpl hands it out, and every method here delegates to it.
     */
    private final org.apache.log4j.Logger impl;

    public Logger(Class<?> cls) {
        this(org.apache.log4j.Logger.getLogger(cls));
    }

    public Logger(String name) {
        this(org.apache.log4j.Logger.getLogger(name));
    }

    public Logger(org.apache.log4j.Logger impl) {
        this.impl = impl;
    }

    public org.apache.log4j.Logger getImpl() {
        return impl;
    }

    /**
     * A child logger named after this one plus ".id", so each instance's lines can be told apart.
     */
    public Logger createSubLogger(Object id) {
        // Example: a logger named com.syratec.Foo with id 7 gives com.syratec.Foo.7. log4j keeps
        // one logger per name, so the same id yields the same underlying logger.
        return new Logger(org.apache.log4j.Logger.getLogger(impl.getName() + "." + id));
    }

    public boolean isTraceEnabled() {
        return impl.isTraceEnabled();
    }

    public boolean isDebugEnabled() {
        return impl.isDebugEnabled();
    }

    public boolean isInfoEnabled() {
        return impl.isInfoEnabled();
    }

    public void entering(String method, Object... params) {
        entering(Level.TRACE, method, params);
    }

    public void entering(Level level, String method, Object... params) {
        // Checked before concatenating so that formatting the parameters is skipped when the level
        // is off.
        if (impl.isEnabledFor(level)) {
            impl.log(level, "ENTRY " + method + paramsToString(params));
        }
    }

    public void exiting(String method) {
        exiting(Level.TRACE, method);
    }

    public void exiting(Level level, String method) {
        if (impl.isEnabledFor(level)) {
            impl.log(level, "RETURN " + method);
        }
    }

    public void exiting(String method, Object result) {
        exiting(Level.TRACE, method, result);
    }

    public void exiting(Level level, String method, Object result) {
        if (impl.isEnabledFor(level)) {
            impl.log(level, "RETURN " + method + " = " + valueToString(result));
        }
    }

    /**
     * Logs the exit of the method with its result and hands the result back to the caller.
     */
    public <T> T exitAndReturn(String method, T result) {
        exiting(method, result);
        // Lets a return statement log and return in one expression, as in return
        // log.exitAndReturn("find", x).
        return result;
    }

    /**
     * Logs at the lowest level (ALL is below TRACE), for very detailed diagnostics.
     */
    public void logAll(Object message) {
        // Enabled only when the logger's effective level is set to ALL itself.
        if (impl.isEnabledFor(Level.ALL)) {
            impl.log(Level.ALL, message);
        }
    }

    public void trace(Object message) {
        impl.trace(message);
    }

    public void trace(Object message, Throwable t) {
        impl.trace(message, t);
    }

    public void debug(Object message) {
        impl.debug(message);
    }

    public void debug(Object message, Throwable t) {
        impl.debug(message, t);
    }

    public void info(Object message) {
        impl.info(message);
    }

    public void info(Object message, Throwable t) {
        impl.info(message, t);
    }

    public void warn(Object message) {
        impl.warn(message);
    }

    public void warn(Object message, Throwable t) {
        impl.warn(message, t);
    }

    public void error(Object message) {
        impl.error(message);
    }

    public void error(Object message, Throwable t) {
        impl.error(message, t);
    }

    public void fatal(Object message) {
        impl.fatal(message);
    }

    public void fatal(Object message, Throwable t) {
        impl.fatal(message, t);
    }

    private static String paramsToString(Object[] params) {
        // A varargs call with no arguments passes an empty array, and an explicit null array is
        // accepted too; both print as "()".
        if (params == null || params.length == 0) {
            return "()";
        }
        // Example: params {1, "a", null} give "(1, a, null)".
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(valueToString(params[i]));
        }
        return sb.append(')').toString();
    }

    private static String valueToString(Object value) {
        // Object arrays print their nested contents. Among primitive arrays only int[] and long[]
        // are expanded; others such as byte[] fall through to their default identity string.
        if (value instanceof Object[]) {
            return Arrays.deepToString((Object[]) value);
        }
        if (value instanceof int[]) {
            return Arrays.toString((int[]) value);
        }
        if (value instanceof long[]) {
            return Arrays.toString((long[]) value);
        }
        // A null value becomes the text "null".
        return String.valueOf(value);
    }
}
