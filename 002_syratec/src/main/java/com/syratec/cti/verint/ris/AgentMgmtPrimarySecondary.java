/*
 * Sends each agent request to a primary and, optionally, a secondary AgentManagement without
 * making the caller wait. The private constructor gives every target its own SingleThreadExecutor
 * built on the shared ExecutorService. sendRequest then submits one task per target to that
 * target's executor, primary first. Failures inside a task are only logged, so the caller never
 * receives an AgentManagementException from a target.
 */
package com.syratec.cti.verint.ris;

import com.syratec.cti.utils.SingleThreadExecutor;
import com.google.common.base.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AgentMgmtPrimarySecondary implements AgentManagement {
    private static final Logger LOG = LoggerFactory.getLogger(AgentMgmtPrimarySecondary.class);

    /**
     * Keyed by target in LinkedHashMap insertion order, so submission follows the constructor
     * argument order. Passing equal objects as primary and secondary leaves a single entry and so
     * a single request per call.
     */
    private final Map<AgentManagement, Executor> sessions;

    public AgentMgmtPrimarySecondary(final ExecutorService executorService,
                                     final AgentManagement primary) {

        // The public constructors do the null checks; the private varargs constructor checks
        // neither the executor nor the targets.
        this(
                Preconditions.checkNotNull(executorService),
                new AgentManagement[]{Preconditions.checkNotNull(primary)}
        );
    }

    public AgentMgmtPrimarySecondary(final ExecutorService executorService,
                                     final AgentManagement primary,
                                     final AgentManagement secondary) {

        this(
                Preconditions.checkNotNull(executorService),
                new AgentManagement[]{Preconditions.checkNotNull(primary),
                        Preconditions.checkNotNull(secondary)}
        );
    }

    private AgentMgmtPrimarySecondary(final ExecutorService executorService,
                                      final AgentManagement... agentManagements) {

        final Map<AgentManagement, Executor> sessions = new LinkedHashMap<>();

        for (AgentManagement agentManagement : agentManagements) {
            // Each target gets its own executor instance, and all of them are built on the same
            // ExecutorService.
            sessions.put(agentManagement, new SingleThreadExecutor(executorService));
        }

        this.sessions = sessions;
    }

    @Override
    public void sendRequest(
            final AgentEvent event,
            final String agentID,
            final String agentDataSource,
            final String deviceID,
            final String deviceDataSource,
            final String agentSkill,
            final ResponseHandler handler) throws AgentManagementException {

        // Returns as soon as every task is submitted and does not wait for either target to
        // finish.
        for (Map.Entry<AgentManagement, Executor> entry : sessions.entrySet()) {
            final AgentManagement agentManagement = entry.getKey();
            final Executor executor = entry.getValue();

            submitRequest(
                    executor,
                    agentManagement,
                    event,
                    agentID,
                    agentDataSource,
                    deviceID,
                    deviceDataSource,
                    agentSkill,
                    handler);
        }

    }

    /**
     * Being static, the task captures only these parameters and no reference to the enclosing
     * instance. It wraps one forwarded call and logs an AgentManagementException instead of
     * rethrowing it.
     */
    private static void submitRequest(
            final Executor executor,
            final AgentManagement agentManagement,
            final AgentEvent event,
            final String agentID,
            final String agentDataSource,
            final String deviceID,
            final String deviceDataSource,
            final String agentSkill,
            final ResponseHandler handler
    ) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    agentManagement.sendRequest(event, agentID, agentDataSource, deviceID, deviceDataSource, agentSkill, handler);
                } catch (AgentManagementException e) {
                    LOG.error("Failed to send request:", e);
                }
            }
        });
    }
}
