package com.syratec.telecom.ac.trunk;

import com.syratec.telecom.ac.ACChannel;
import com.syratec.telecom.ac.ACTrunk;
import com.syratec.telecom.ac.PstnChannelImpl;
import com.syratec.telecom.ac.data.ACEvent;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Operation to perform on {@link ACTrunk} instance.
 * 
 */
public class TrunkOperation {
	final TrunkOperationListener operationListener;
	final TTaskEvents operationEventsTemplate;
	/**
	 * Ids are unique within the process and start at 0.
	 */
	static final AtomicLong operationIdCounter = new AtomicLong(0);
	final Long operationId;
	/**
	 * Each operation owns its own Timer thread, which lives until stopTimer cancels it.
	 */
	final Timer operationTimer = new Timer();
	final ACTrunk trunk;
	/**
	 * -2 means a trunk operation, -1 a trunk-wide restart with no channel, and any other value the
	 * channel's B-channel number.
	 */
	int chanId = -2;
	int numberOfNotifications = 1;

	/**
	 * Creates operation for trunk.
	 */
	public TrunkOperation(ACTrunk trunk, TrunkOperationListener operationListener, TTaskEvents operationEvents) {
		this.trunk = trunk;
		this.operationListener = operationListener;
		this.operationEventsTemplate = operationEvents;
		operationId = operationIdCounter.getAndIncrement();
	}

	/**
	 * Creates operation for BChannel.
	 */
	public TrunkOperation(ACTrunk trunk, TrunkOperationListener operationListener, TTaskEvents operationEvents, ACChannel channel) {
		this(trunk, operationListener, operationEvents);
		if (channel != null) {
			chanId = ((PstnChannelImpl) channel).getBChannel();
		} else {
			// Special case for restart trunk.
			chanId = -1;
		}
	}

	/**
	 * Starts the timer for operation timeout.
	 */
	public void startTimer(long timeout) {
		// A timeout of zero or less is replaced by 10 ms, so the timeout event always fires.
		if (timeout <= 0) {
			timeout = 10;
		}
		operationTimer.schedule(new RequestTimer(operationId, trunk), timeout);
	}

	/**
	 * Stops the timer for operation timeout.
	 */
	void stopTimer() {
		if (operationTimer != null) {
			operationTimer.cancel();
		}
	}

	public Long getOperationId() {
		return operationId;
	}

	public void onTimeout() {
		// dispatch timeout event
		if (operationListener != null) {
			operationListener.onResult(ACTrunk.TTaskResult.TIMEOUT);
		}
	}

	/**
	 * Counts down notifications and is true once the count reaches zero. A 78 event whose int var
	 * 1 is -1 resets the count to 1 for a trunk-wide restart, so that single event completes it.
	 * On completion a trunk-wide restart also dispatches event 10160. Later calls decrement below
	 * zero and return false.
	 */
	public boolean isCompleted(ACEvent ace) {
		// SPECIAL CASE. A trunk-wide restart is completed by a single 78 event
		if ((ace.getType() == 78) && (ace.getIntVars()[1] == -1) && (chanId == -1)){ 
			numberOfNotifications = 1;
		}

		if (--numberOfNotifications == 0) {
			// If restart trunk is requested, we auto add board event 10160
			if (chanId == -1) {
				ACEvent vccEvent = new ACEvent(10160);
				vccEvent.getIntVars()[0] = trunk.getTrunkId();
				trunk.dispatchACEvent(vccEvent);
			}
			return true;
		} else {
			return false;
		}
	}
}
