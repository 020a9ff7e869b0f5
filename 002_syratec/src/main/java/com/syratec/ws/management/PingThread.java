/*
 * Periodic health check for one bound session, run as a Runnable. Each run first checks idleness
 * by comparing the callback's last access time with the idle timeout. It then sends a heartbeat on
 * the DomainUserSession. The first failure becomes a PingException carrying a SessionCloseCause
 * and is reported once to the listener, together with the bound object.
 */
package com.syratec.ws.management;

import com.syratec.inf.interfaces.DomainUserSession;
import com.syratec.util.Logger;
import com.syratec.ws.management.cause.RemoteSessionBrokenCause;
import com.syratec.ws.management.cause.SessionCloseCause;
import com.syratec.ws.management.cause.SessionExpiredCause;

import java.rmi.RemoteException;

import org.apache.log4j.Level;

public class PingThread<T> implements Runnable {

    private static final Logger STATIC_LOG = new Logger(PingThread.class);

    private final long idleTimeOut;
    public static final int PING_PERIOD_SEC = 60;

    private final Logger log;
    private final T bind;
    private final Callback callback;
    private final DomainUserSession session;
    private final Listener<T> listener;

    public PingThread(Object idLog, T bind, DomainUserSession session, Callback callback, Listener<T> listener, int idleTimeOut) {
        if (listener == null) {
            throw new NullPointerException("Thread listener is null");
        }

        log = STATIC_LOG.createSubLogger(String.valueOf(idLog));
        this.bind = bind;
        this.session = session;
        this.callback = callback;
        this.listener = listener;
        // Converts seconds to milliseconds with a long multiply, so large values do not overflow
        // int; for example, 300 becomes 300000.
        this.idleTimeOut = idleTimeOut * 1000L;
        log.entering("<init>", new Object[] {idLog, bind, session, callback, listener, idleTimeOut});
    }

    @Override
    public void run() {
        log.trace("ping remote rmi session");
        try {
            // Expiry is checked first, so an idle session is reported as expired without a
            // heartbeat being sent.
            checkSessionExpiration();
            pingRemoteSession();
        } catch (PingException e) {
            log.info("ping failed: " + exceptionToStr(e));
            log.debug("ping failed", e);
            listener.onFailure(bind, e.getFailCause());
        }
    }

    private void checkSessionExpiration() throws PingException {
        log.entering(Level.TRACE, "checkSessionExpiration", new Object[0]);
        long nowTime = System.currentTimeMillis();
        long lastAccessTime = callback.getLastAccessTime();
        // Fails only when the idle time is strictly greater than the limit; with a 300000 ms
        // limit, exactly 300000 ms idle still passes.
        if (nowTime - lastAccessTime > idleTimeOut) {
            throw new PingException(new SessionExpiredCause(lastAccessTime, nowTime));
        }
    }

    private void pingRemoteSession() throws PingException {
        log.entering(Level.TRACE, "pingRemoteSession", new Object[0]);
        try {
            session.sendHeartbeat();
        } catch (RemoteException e) {
            throw new PingException(new RemoteSessionBrokenCause(e), e);
        } catch (Exception e) {
            log.error("unexpected exception while sending heartbeat: " + exceptionToStr(e));
            throw new PingException(new RemoteSessionBrokenCause(e), e);
        }
    }

    private static String exceptionToStr(Throwable e) {
        // Returns null for null input; otherwise returns the class and the message.
        return e == null ? null : e.getClass() + "; " + e.getMessage();
    }

    public interface Listener<T> {
        public void onFailure(T bind, SessionCloseCause failCause);
    }

    public interface Callback {
        public long getLastAccessTime();
    }


    /**
     * Checked exception used only inside this class, to carry a close cause from either check to
     * run.
     */
    private static class PingException extends Exception {

        private final SessionCloseCause failCause;

        public PingException(SessionCloseCause failCause) {
            this.failCause = failCause;
        }

        public PingException(SessionCloseCause failCause, Throwable cause) {
            super(cause);
            this.failCause = failCause;
        }

        public SessionCloseCause getFailCause() {
            return failCause;
        }
    }

}
