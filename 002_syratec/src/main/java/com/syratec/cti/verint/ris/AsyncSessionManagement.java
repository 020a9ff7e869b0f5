/*
 * Wraps a SessionManagement so that both of its sendRequest overloads run on the given Executor
 * and return at once, logging a SessionManagementException instead of passing it to the caller.
 * The deprecated overload takes sessionID after keyValue, while the other takes callID before
 * agentID. Each one forwards to the wrapped overload of the same shape, so the two identifiers are
 * never swapped. keyValue is captured by reference, so the task may send any changes the caller
 * makes to that map after sendRequest returns.
 */
package com.syratec.cti.verint.ris;

import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AsyncSessionManagement implements SessionManagement {
    private static final Logger LOG = LoggerFactory.getLogger(AsyncSessionManagement.class);

    private final Executor executor;
    private final SessionManagement sessionManagement;

    public AsyncSessionManagement(final Executor executor,
                                  final SessionManagement sessionManagement) {
        this.executor = Preconditions.checkNotNull(executor);
        this.sessionManagement = Preconditions.checkNotNull(sessionManagement);
    }

    @Override
    @Deprecated
    public void sendRequest(final SessionEvent event,
                            final String agentID,
                            final String agentDataSource,
                            final String deviceID,
                            final String deviceDataSource,
                            final Map<String, String> keyValue,
                            final String sessionID,
                            final ResponseHandler responseHandler) throws SessionManagementException {
        // The deprecated form is still forwarded to the deprecated form of the wrapped instance,
        // not turned into the callID form.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sessionManagement.sendRequest(event, agentID, agentDataSource, deviceID, deviceDataSource, keyValue, sessionID, responseHandler);
                } catch (SessionManagementException e) {
                    LOG.error("Failed to send request:", e);
                }
            }
        });
    }

    @Override
    public void sendRequest(final SessionEvent event,
                            final String callID,
                            final String agentID,
                            final String agentDataSource,
                            final String deviceID,
                            final String deviceDataSource,
                            final Map<String, String> keyValue,
                            final ResponseHandler handler) throws SessionManagementException {
        // Same submit-and-log path as the deprecated overload; if the executor rejects the task,
        // its exception reaches the caller.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sessionManagement.sendRequest(event, callID, agentID, agentDataSource, deviceID, deviceDataSource, keyValue, handler);
                } catch (SessionManagementException e) {
                    LOG.error("Failed to send request:", e);
                }
            }
        });
    }
}
