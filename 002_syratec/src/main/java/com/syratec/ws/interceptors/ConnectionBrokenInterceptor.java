/*
 * Lets the call through unchanged unless it fails. When it fails with a RemoteException, or with
 * an exception that ExceptionUtils classifies as a logged-out remote session, the holder is
 * reported to the ping listener with a RemoteSessionBrokenCause before the original exception is
 * rethrown. Other exceptions propagate without notification.
 */
package com.syratec.ws.interceptors;

import com.syratec.ws.management.PingThread;
import com.syratec.ws.management.SessionHolder;
import com.syratec.ws.management.cause.RemoteSessionBrokenCause;
import com.google.common.annotations.VisibleForTesting;

import java.rmi.RemoteException;

import javax.interceptor.InvocationContext;

public class ConnectionBrokenInterceptor implements Interceptor {

    private final SessionHolder<?, ?, ?> holder;
    private final PingThread.Listener<SessionHolder<?, ?, ?>> listener;

    public ConnectionBrokenInterceptor(SessionHolder<?, ?, ?> holder, PingThread.Listener<SessionHolder<?, ?, ?>> listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public Object proceed(InvocationContext context) throws Exception {

        try {
            return context.proceed();
        } catch (Exception e) {
            if (e instanceof RemoteException || isRemoteSessionLoggedOut(e)) {
                listener.onFailure(holder, new RemoteSessionBrokenCause(e));
            }
            throw e;
        }
    }

    // package-scope just for tests
    @VisibleForTesting
    Boolean isRemoteSessionLoggedOut(Exception e) {
        // Kept as an instance method so a test subclass can replace the classification.
        return ExceptionUtils.isRemoteSessionLoggedOut(e);
    }
}
