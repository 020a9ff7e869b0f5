/*
 * Holds one client's view of a remote IVR debug run. The remote service pushes start data, state
 * updates, end and error events through a listener, and the client pulls them one at a time with
 * getUpdateState. Events wait in an unbounded queue, so updates that arrive between polls are kept
 * in order. A scheduled cancel task fires after CANCEL_SESSION_TIMEOUT minutes unless a poll
 * restarts it.
 */
package com.syratec.ws.ivr.debug;

import com.syratec.ivr.debug.DebugSessionNotFound;
import com.syratec.ivr.debug.RemoteDebugService;
import com.syratec.ivr.debug.UpdateDebugStateListener;

import java.rmi.RemoteException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IvrDebugSession {
	private RemoteDebugService remoteDebugService;
	private String sessionId;
	/**
	 * Null until the remote side calls onStart.
	 */
	private volatile String staticData;
	private LinkedBlockingQueue<String> messageQueue = new LinkedBlockingQueue<String>();

	/**
	 * Set only when a poll is interrupted; after that, every later poll fails with
	 * DebugConnectionException.
	 */
	private volatile boolean hasError;
	private static final Logger LOGGER = LoggerFactory.getLogger(IvrDebugSession.class);
	public static final long WAIT_STATE_TIMEOUT = 5;
	public static final long CANCEL_SESSION_TIMEOUT = 2;

	private ScheduledExecutorService scheduledExecutor;
	private volatile Runnable cancelTask;
	private volatile ScheduledFuture<?> finalizationFuture;
	private AtomicBoolean inProgress = new AtomicBoolean(false);
	private UpdateDebugStateListener updateStateListener = new UpdateDebugStateListenerImpl();

	public IvrDebugSession(RemoteDebugService remoteDebugService, String sessionId)
		throws RemoteException, DebugSessionNotFound {
		LOGGER.debug("{}, create session", sessionId);
		this.remoteDebugService = remoteDebugService;
		this.sessionId = sessionId;
		// The listener is wrapped in a remote proxy so that the remote service can call back into
		// this object.
		remoteDebugService.initDebugSession(sessionId, UpdateDebugStateListenerProxy.wrap(updateStateListener));
	}

	public String getStaticData() {
		LOGGER.debug("{} getStaticData", sessionId);
		return this.staticData;
	}

	public String getUpdateState() throws DebugConnectionException, ConcurrentUpdateStateException,
		TimeoutResponseException {
		LOGGER.debug("{}, getUpdateState", sessionId);
		// A second poll made while one is waiting is rejected with ConcurrentUpdateStateException.
		if (inProgress.get()) {
			throw new ConcurrentUpdateStateException();
		}
		try {
			inProgress.set(true);
			// Each poll pushes the cancel deadline back, so a client that keeps polling keeps the
			// session alive.
			restartTimer();
			if (hasError) {
				throw new DebugConnectionException();
			} else {
				// Waits up to WAIT_STATE_TIMEOUT (5) seconds; if nothing arrives, the poll ends in
				// TimeoutResponseException.
				String state = messageQueue.poll(WAIT_STATE_TIMEOUT, TimeUnit.SECONDS);
				if (state == null) {
					LOGGER.debug("{}, getUpdateState, nothing received ", sessionId);
					throw new TimeoutResponseException();
				} else {
					LOGGER.debug("{}, getUpdateState, state received", sessionId);
					LOGGER.debug("{}, getUpdateState, updated state was sent", sessionId);
					return state;
				}
			}
		} catch (InterruptedException e) {
			// Interruption marks the session as failed and restores the interrupt flag before
			// rethrowing as an unchecked exception.
			hasError = true;
			Thread.currentThread().interrupt();
			throw new RuntimeException("Debug session interrupted", e);
		} finally {
			inProgress.set(false);
		}
	}

	public void cancel() throws RemoteException, DebugSessionNotFound {
		remoteDebugService.cancelDebugSession(sessionId);
	}

	public void startTimer(final ScheduledExecutorService executor, final Runnable cancelTask) {
		this.scheduledExecutor = executor;
		this.cancelTask = cancelTask;
		finalizationFuture = scheduledExecutor.schedule(cancelTask, CANCEL_SESSION_TIMEOUT, TimeUnit.MINUTES);
	}

	/**
	 * Reschedules only when the pending cancel has not run and cancelling it succeeds; once the
	 * cancel has fired, nothing is rescheduled. Before startTimer it does nothing.
	 */
	public void restartTimer() {
		final ScheduledFuture<?> future = this.finalizationFuture;
		if (future != null) {
			if (!future.isDone()) {
				if (future.cancel(false)) {
					finalizationFuture = scheduledExecutor.schedule(cancelTask,
						CANCEL_SESSION_TIMEOUT, TimeUnit.MINUTES);
				}
			}
		}
	}

	private class UpdateDebugStateListenerImpl implements UpdateDebugStateListener {
		@Override
		public void onStart(String data) {
			LOGGER.debug("{}, onStart ", sessionId);
			staticData = data;
		}

		@Override
		public void onStateUpdated(String json) {
			messageQueue.add(json);
			LOGGER.debug("{}, onStateUpdated ", sessionId);
		}

		/**
		 * End and error events go through the same queue as JSON strings, so a poll returns them
		 * like any other state, for example {"isEnd": true}.
		 */
		@Override
		public void onEnd() {
			LOGGER.debug("{}, onEnd", sessionId);
			messageQueue.add("{\"isEnd\": true}");
		}

		@Override
		public void onError(String reason) {
			LOGGER.error("{}, " + reason + ": ", sessionId);
			messageQueue.add("{\"error\": " + reason + "}");
		}
	}
}
