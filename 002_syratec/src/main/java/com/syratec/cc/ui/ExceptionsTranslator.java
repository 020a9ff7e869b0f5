package com.syratec.cc.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;

import com.syratec.cc.ui.i18n.common.Strings;

/**
 * Turns errors of server calls into exceptions whose message can be shown to the user: the
 * wrappers of remote calls are unwrapped, and an error without a message gets one that names
 * its kind.
 */
public final class ExceptionsTranslator {

    private ExceptionsTranslator() {
    }

    /**
     * An exception whose cause has a non-blank message is returned as it is. Otherwise a new
     * exception wraps the cause and takes its simple class name as its message, or TEXT_UNKNOWN
     * when the error is null.
     */
    public static Exception translate(Throwable error) {
        Throwable cause = unwrap(error);
        String message = cause == null ? null : cause.getMessage();
        // An Error is always wrapped, even when it has a message, because the result must be an
        // Exception.
        if (cause instanceof Exception && message != null && !message.trim().isEmpty()) {
            return (Exception) cause;
        }
        String kind = cause == null ? Strings.TEXT_UNKNOWN : cause.getClass().getSimpleName();
        return new Exception(kind, cause);
    }

    /**
     * Follows the wrapped cause of remote, reflective and undeclared-throwable wrappers down to
     * the first throwable that wraps nothing. Returns null only for a null error.
     */
    private static Throwable unwrap(Throwable error) {
        Throwable current = error;
        while (current != null) {
            Throwable next = null;
            if (current instanceof RemoteException) {
                next = ((RemoteException) current).detail;
            } else if (current instanceof InvocationTargetException) {
                next = ((InvocationTargetException) current).getTargetException();
            } else if (current instanceof UndeclaredThrowableException) {
                next = ((UndeclaredThrowableException) current).getUndeclaredThrowable();
            }
            // A wrapper that names itself as its cause ends the walk.
            if (next == null || next == current) {
                return current;
            }
            current = next;
        }
        return null;
    }
}
