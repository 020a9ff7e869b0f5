/*
 * Base NetworkListener for subclasses that only need onCallDropped: incoming calls are rejected
 * with an empty string and the event's call id, digits are ignored, and shutdown requests are
 * always accepted.
 */
package com.syratec.telecom;

/**
 * Simple dummy implementation of NetworkListener needed for code simplification
 */
public abstract class DroppedCallAdapter implements NetworkListener {

	@Override
	public IncomingNotificationResult onIncomingCall(NetworkEvent event, CallData data) {
		return new IncomingNotificationResult(IncomingCallAck.INCOMING_CALL_REJECTED, "", data.getCallID());
	}

	public void onDigit(DigitEvent event) {

	}

	public abstract void onCallDropped(NetworkEvent event);

	public boolean onShutdownRequested() {
		return true;
	}
}
