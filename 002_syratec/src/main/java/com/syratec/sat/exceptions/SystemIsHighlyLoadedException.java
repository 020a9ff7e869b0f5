/*
 * Turns database overload failures into one known exception with a fixed message prefix. handle
 * walks the cause chain of a runtime exception and checks each link against a static table of
 * exception class and message prefix pairs. On the first match it throws this exception with a
 * readable reason and the original exception as cause; otherwise it returns the input unchanged.
 */
package com.syratec.sat.exceptions;

import com.syratec.inf.interfaces.KnownException;
import com.mysql.cj.jdbc.exceptions.MySQLTransactionRollbackException;

import java.util.ArrayList;
import java.util.Collection;

import javax.resource.ResourceException;

import lombok.Data;

import org.hibernate.exception.GenericJDBCException;

public class SystemIsHighlyLoadedException extends KnownException {
    private static final String MSG_SYSTEM_IS_HIGHLY_LOADED = "System is highly loaded, try again.";

    /**
     * Filled once during class initialization and only read afterwards by handle.
     */
    private static final Collection<ExceptionInfo> EXCEPTION_INFOS = createExceptionInfos();

    public SystemIsHighlyLoadedException() {
        super(MSG_SYSTEM_IS_HIGHLY_LOADED);
    }

    public SystemIsHighlyLoadedException(Throwable cause) {
        super(MSG_SYSTEM_IS_HIGHLY_LOADED, cause);
    }

    /**
     * Message constructors append the detail after the fixed text, for example "System is highly
     * loaded, try again. All DB connections are in use."
     */
    public SystemIsHighlyLoadedException(String message) {
        super(MSG_SYSTEM_IS_HIGHLY_LOADED + " " + message);
    }

    public SystemIsHighlyLoadedException(String message, Throwable cause) {
        super(MSG_SYSTEM_IS_HIGHLY_LOADED + " " + message, cause);
    }

    private static Collection<ExceptionInfo> createExceptionInfos() {
        Collection<ExceptionInfo> mapper = new ArrayList<>();
        mapper.add(new ExceptionInfo(ResourceException.class, "IJ000655: No managed connections available", "All DB connections are in use."));
        mapper.add(new ExceptionInfo(GenericJDBCException.class, "Cannot open connection", "All DB connections are in use."));
        mapper.add(new ExceptionInfo(MySQLTransactionRollbackException.class, "Lock wait timeout exceeded; try restarting transaction", "DB is locked by other request(s) for a long time."));
        return mapper;
    }

    public static RuntimeException handle(RuntimeException e) throws SystemIsHighlyLoadedException {
        Throwable t = e;
        while (t != null) {
            for (ExceptionInfo exceptionInfo : EXCEPTION_INFOS) {
                // Subclasses of the listed class also match; a link with a null message is
                // skipped, and the prefix test is case-sensitive.
                if (exceptionInfo.getCls().isAssignableFrom(t.getClass()) &&
                        t.getMessage() != null && t.getMessage().startsWith(exceptionInfo.getOriginalMessagePrefix())) {
                    // The top-level exception e, not the matching link t, becomes the cause, so
                    // the whole chain is kept.
                    throw new SystemIsHighlyLoadedException(exceptionInfo.getNewMessage(), e);
                }
            }

            t = t.getCause();
        }

        // Reached only when no link matches; the declared RuntimeException return type lets the
        // caller throw the result directly.
        return e;
    }

    @Data
    private static final class ExceptionInfo {
        private final Class<? extends Throwable> cls;
        private final String originalMessagePrefix;
        private final String newMessage;

    }

}
