/*
 * Wraps an AgentManagement so that sendRequest hands the call to the given Executor and returns at
 * once. An AgentManagementException from the wrapped call is logged on the executor's thread, so
 * the caller learns nothing of that failure from this method.
 */
package com.syratec.cti.verint.ris;

import com.google.common.base.Preconditions;

import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AsyncAgentManagement implements AgentManagement {
    private static final Logger LOG = LoggerFactory.getLogger(AsyncAgentManagement.class);

    private final Executor executor;
    private final AgentManagement agentManagement;

    public AsyncAgentManagement(final Executor executor,
                                final AgentManagement agentManagement) {
        this.executor = Preconditions.checkNotNull(executor);
        this.agentManagement = Preconditions.checkNotNull(agentManagement);
    }

    @Override
    public void sendRequest(final AgentEvent event,
                            final String agentID,
                            final String agentDataSource,
                            final String deviceID,
                            final String deviceDataSource,
                            final String agentSkill,
                            final ResponseHandler responseHandler) throws AgentManagementException {
        // When the request runs, and on which thread, depends on the Executor supplied. If the
        // executor rejects the task, its unchecked exception is thrown from this call.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    agentManagement.sendRequest(event, agentID, agentDataSource, deviceID, deviceDataSource, agentSkill, responseHandler);
                } catch (AgentManagementException e) {
                    LOG.error("Failed to send request:", e);
                }
            }
        });
    }
}
