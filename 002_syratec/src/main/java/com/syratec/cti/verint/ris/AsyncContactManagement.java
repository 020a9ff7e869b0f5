/*
 * Passes every ContactManagement request, with all twelve arguments unchanged, to the wrapped
 * instance from a task run by the supplied Executor. The arguments are captured by reference, so
 * if the caller changes the userData map after sendRequest returns, the task may send the changed
 * contents. An exception from the wrapped call is only logged, and a rejection by the executor is
 * thrown from sendRequest.
 */
package com.syratec.cti.verint.ris;

import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ContactManagement implementation that wraps a different instance but runs its sendRequest in provided {@link Executor}.
 * <p/>
 * User can pass in provided {@link Executor} if it wants to control submission of requests without waiting for sending to complete.
 */
public final class AsyncContactManagement implements ContactManagement {
    private static final Logger LOG = LoggerFactory.getLogger(AsyncContactManagement.class);

    private final Executor executor;
    private final ContactManagement contactManagement;

    public AsyncContactManagement(final Executor executor,
                                  final ContactManagement contactManagement) {
        this.executor = Preconditions.checkNotNull(executor);
        this.contactManagement = Preconditions.checkNotNull(contactManagement);
    }

    @Override
    public void sendRequest(final ContactEvent event,
                            final String agentID,
                            final String agentDataSource,
                            final String deviceID,
                            final String deviceDataSource,
                            final Map<String, String> userData,
                            final String correlationKey,
                            final String correlationValue,
                            final RestartSession restartSession,
                            final MediaType mediaType,
                            final String sessionID,
                            final ResponseHandler handler) throws ContactManagementException {

        // The task is only submitted here; sendRequest returns before the wrapped call starts.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    contactManagement.sendRequest(event, agentID, agentDataSource, deviceID, deviceDataSource, userData, correlationKey,
                            correlationValue, restartSession, mediaType, sessionID, handler);
                } catch (ContactManagementException e) {
                    LOG.error("Failed to send request:", e);
                }
            }
        });

    }
}
