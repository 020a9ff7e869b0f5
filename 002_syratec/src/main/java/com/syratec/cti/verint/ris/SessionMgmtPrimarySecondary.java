/*
 * Forwards session state notifications to a single SessionManagement, or to a primary and then a
 * secondary one, by queueing one task per target. The constructor maps each target, in insertion
 * order, to its own SingleThreadExecutor built over the shared ExecutorService. Both sendRequest
 * overloads walk that map and pass each target to the matching submitRequest overload. That
 * overload's Runnable makes the real call and logs a SessionManagementException instead of passing
 * it back to the caller.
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

public final class SessionMgmtPrimarySecondary implements SessionManagement {

    private static final Logger LOG = LoggerFactory.getLogger(SessionMgmtPrimarySecondary.class);

    /**
     * Keyed by target, so iteration goes primary then secondary. Passing the same object twice
     * leaves a single entry, because the second put overwrites the first.
     */
    private final Map<SessionManagement, Executor> sessions;

    /**
     * checkNotNull rejects a null executor service or target with NullPointerException before the
     * private constructor runs.
     */
    public SessionMgmtPrimarySecondary(ExecutorService executorService, SessionManagement primary) {
        this(Preconditions.checkNotNull(executorService),
                new SessionManagement[]{Preconditions.checkNotNull(primary)});
    }

    public SessionMgmtPrimarySecondary(ExecutorService executorService, SessionManagement primary, SessionManagement secondary) {
        this(Preconditions.checkNotNull(executorService),
                new SessionManagement[]{Preconditions.checkNotNull(primary), Preconditions.checkNotNull(secondary)});
    }

    private SessionMgmtPrimarySecondary(ExecutorService executorService, SessionManagement... sessionManagements) {
        Map<SessionManagement, Executor> sessions = new LinkedHashMap<>();

        for (SessionManagement mgm : sessionManagements) {
        	sessions.put(mgm, new SingleThreadExecutor(executorService));
        }

        this.sessions = sessions;
    }

	@Override
	@Deprecated
	public void sendRequest(SessionEvent sessionEvent, String agentID, String agentDataSource, String deviceID, String deviceDataSource, Map<String, String> minKeyValue, String sessionID, ResponseHandler responseHandler)
				throws SessionManagementException
	{
        // Nothing in this loop throws SessionManagementException, so a target's failure shows up
        // only in the log.
        for (Map.Entry<SessionManagement, Executor> entry : sessions.entrySet()) {

        	SessionManagement session = entry.getKey();
        	Executor executor = entry.getValue();

            // The Map in eighth place, followed by sessionID, selects the submitRequest overload
            // that calls the deprecated target method.
            submitRequest(executor, session, sessionEvent, agentID, agentDataSource, deviceID, deviceDataSource, minKeyValue, sessionID, responseHandler);
        }
	}

	@Override
	public void sendRequest(SessionEvent sessionEvent, String triggerID, String agentID, String agentDataSource, String deviceID, String deviceDataSource, Map<String, String> minKeyValue, ResponseHandler responseHandler)
			throws SessionManagementException
	{
        for (Map.Entry<SessionManagement, Executor> entry : sessions.entrySet()) {
        	SessionManagement sessionManagement = entry.getKey();
        	Executor executor = entry.getValue();

            // Both submitRequest overloads take ten arguments, and the Map placed ninth after five
            // Strings picks this one, where triggerID arrives as callID.
            submitRequest(executor, sessionManagement, sessionEvent, triggerID, agentID, agentDataSource, deviceID, deviceDataSource, minKeyValue, responseHandler);
        }
	}

    private static void submitRequest(
            Executor executor,
            final SessionManagement sessionManagement,
            final SessionEvent sessionEvent,
            final String agentID, final String agentDataSource,
            final String deviceID, final String deviceDataSource,
            final Map<String, String> minKeyValue, final String sessionID,
            final ResponseHandler responseHandler) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // sessionID fills the parameter that the interface names correlationValue.
                    sessionManagement.sendRequest(sessionEvent, agentID, agentDataSource, deviceID, deviceDataSource, minKeyValue, sessionID, responseHandler);
                }
                catch (SessionManagementException e) {
                    // Only SessionManagementException is caught and logged; a runtime exception
                    // leaves run() and is left to the executor.
                    LOG.error("Failed to send request:", e);
                }
            }
        });
    }

    private static void submitRequest(
            Executor executor,
            final SessionManagement sessionManagement,
            final SessionEvent sessionEvent,
    	    final String callID,
    	    final String agentID, final String agentDataSource,
    	    final String deviceID,final String deviceDataSource,
    	    final Map<String, String> minKeyValue,
    	    final ResponseHandler responseHandler) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sessionManagement.sendRequest(sessionEvent, callID, agentID, agentDataSource, deviceID, deviceDataSource, minKeyValue, responseHandler);
                }
                catch (SessionManagementException e) {
                    // Handles errors the same way as the other overload: the checked exception is
                    // logged and dropped.
                    LOG.error("Failed to send request:", e);
                }
            }
        });
    }

}
