/*
 * Forwards each contact request to a single ContactManagement, or to a primary and then a
 * secondary one, by queueing one task per target instead of calling the targets directly. The
 * constructors build an insertion-ordered map from each target to a SingleThreadExecutor built
 * over the shared ExecutorService. sendRequest walks that map, and submitRequest wraps each call
 * in a Runnable for that target's executor. The map is filled once in the constructor and not
 * changed afterwards, and a target's ContactManagementException is logged inside the task rather
 * than returned to the caller.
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

/**
 * Contact management class for sending requests to a primary and an optional secondary contact management.
 * Each target gets its own single-threaded executor, so requests to one target stay ordered.
 */
public final class ContactMgmtPrimarySecondary implements ContactManagement {

    private static final Logger LOG = LoggerFactory.getLogger(ContactMgmtPrimarySecondary.class);

    /**
     * Keyed by target, so iteration runs primary first and its task is queued before the
     * secondary's. If primary and secondary are the same object, the second put replaces the first
     * and only one target remains.
     */
    private final Map<ContactManagement, Executor> sessions;

    /**
     * checkNotNull rejects a null executor service or target with NullPointerException before any
     * executor is created.
     */
    public ContactMgmtPrimarySecondary(ExecutorService executorService, ContactManagement primary) {
        this(Preconditions.checkNotNull(executorService),
                new ContactManagement[]{Preconditions.checkNotNull(primary)});
    }

    public ContactMgmtPrimarySecondary(ExecutorService executorService, ContactManagement primary, ContactManagement secondary) {
        this(Preconditions.checkNotNull(executorService),
                new ContactManagement[]{Preconditions.checkNotNull(primary), Preconditions.checkNotNull(secondary)});
    }

    private ContactMgmtPrimarySecondary(ExecutorService executorService, ContactManagement... contactManagements) {
        Map<ContactManagement, Executor> sessions = new LinkedHashMap<>();

        for (ContactManagement mgm : contactManagements) {
        	// Every target gets its own new executor, but all of them are built on the one
        	// executorService passed in.
        	sessions.put(mgm, new SingleThreadExecutor(executorService));
        }

        this.sessions = sessions;
    }

    @Override
	public void sendRequest(
	        ContactEvent event,
    	    String agentID, String agentDataSource, String deviceID, String deviceDataSource,
    	    Map<String, String> keyValue,
    	    String correlationKey, String correlationValue,
    	    RestartSession restartSession, MediaType mediaType,
    	    String sessionID,
    	    ResponseHandler responseHandler)
					        throws ContactManagementException {

        // The same keyValue map and the same ResponseHandler object are handed to every target.
        for (Map.Entry<ContactManagement, Executor> entry : sessions.entrySet()) {

        	ContactManagement contactManagement = entry.getKey();
        	Executor executor = entry.getValue();

            submitRequest(executor, contactManagement, event,
                    agentID, agentDataSource, deviceID, deviceDataSource,
                    keyValue,
                    correlationKey, correlationValue,
                    restartSession, mediaType,
                    sessionID,
                    responseHandler);
        }
	}

    private static void submitRequest(
            Executor executor,
            final ContactManagement contactManagement,
            final ContactEvent event,
    	    final String agentID, final String agentDataSource, final String deviceID, final String deviceDataSource,
    	    final Map<String, String> keyValue,
    	    final String correlationKey, final String correlationValue,
    	    final RestartSession restartSession,
    	    final MediaType mediaType,
    	    final String sessionID,
    	    final ResponseHandler responseHandler) {

        // The parameters are final so the anonymous Runnable can capture them; the target is
        // called when the executor runs this task.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                	contactManagement.sendRequest(event,
                			agentID, agentDataSource, deviceID, deviceDataSource,
                			keyValue,
                			correlationKey, correlationValue,
                			restartSession, mediaType,
                			sessionID,
                			responseHandler);
                }
                catch (ContactManagementException e) {
                    // Only ContactManagementException is caught and logged here; a runtime
                    // exception leaves run() and is left to the executor.
                    LOG.error("Failed to send request:", e);
                }
            }
        });
    }
}
