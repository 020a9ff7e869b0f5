package com.syratec.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

/**
 * Helpers for inspecting, rethrowing and trimming exceptions.
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    /**
     * True when the throwable is an instance of one of the classes (null is none).
     */
    public static boolean isInstance(Throwable t, Class<?>... classes) {
        if (t == null) {
            return false;
        }
        // With no classes given, the result is false.
        for (Class<?> c : classes) {
            if (c.isInstance(t)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rethrows the throwable when it is an instance of the class; otherwise returns.
     */
    public static <E extends Throwable> void throwIfInstance(Throwable t, Class<E> c) throws E {
        // isInstance is false for null, so a null throwable simply returns.
        if (c.isInstance(t)) {
            throw c.cast(t);
        }
    }

    public static <E1 extends Throwable, E2 extends Throwable> void throwIfInstance(Throwable t, Class<E1> c1,
            Class<E2> c2) throws E1, E2 {
        // The classes are tested in order. The throwable is rethrown as itself, not wrapped, and
        // the overloads let callers declare each checked type.
        throwIfInstance(t, c1);
        throwIfInstance(t, c2);
    }

    public static <E1 extends Throwable, E2 extends Throwable, E3 extends Throwable> void throwIfInstance(
            Throwable t, Class<E1> c1, Class<E2> c2, Class<E3> c3) throws E1, E2, E3 {
        throwIfInstance(t, c1, c2);
        throwIfInstance(t, c3);
    }

    public static <E1 extends Throwable, E2 extends Throwable, E3 extends Throwable, E4 extends Throwable> void
            throwIfInstance(Throwable t, Class<E1> c1, Class<E2> c2, Class<E3> c3, Class<E4> c4) throws E1, E2, E3, E4 {
        throwIfInstance(t, c1, c2, c3);
        throwIfInstance(t, c4);
    }

    /**
     * Keeps only the first frames of the stack trace, so logs of expected faults stay short.
     */
    public static <T extends Throwable> T cropStackTrace(T t, int depth) {
        StackTraceElement[] trace = t.getStackTrace();
        // For example, 40 frames with depth 5 keep 5. A negative depth leaves an empty trace. The
        // throwable is changed in place and returned.
        if (trace.length > depth) {
            t.setStackTrace(Arrays.copyOf(trace, Math.max(0, depth)));
        }
        return t;
    }

    /**
     * The throwable with its stack trace as text, or the default text for null.
     */
    public static String exceptionToString(Throwable t, String defaultText) {
        if (t == null) {
            return defaultText;
        }
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /**
     * The throwable as an Exception: itself when it is one, otherwise wrapped.
     */
    public static Exception wrap(Throwable t) {
        // Errors and other non-Exception throwables become the cause of a new Exception.
        return t instanceof Exception ? (Exception) t : new Exception(t);
    }
}
