/*
 * Synchronous listener for one trunk operation that passes results to the SyncListener base,
 * telling the trunk first when a command could not be sent.
 */
package com.syratec.telecom.ac.trunk;

import com.syratec.telecom.ac.ACTrunk;
import com.syratec.telecom.interfaces.SyncListener;

import org.jboss.logging.Logger;

public class TrunkOperationListenerImpl extends SyncListener<ACTrunk.TTaskResult> implements TrunkOperationListener {
	final ACTrunk acTrunk;
	final String name;

	public TrunkOperationListenerImpl(ACTrunk acTrunk, Logger log, String uniqueId, String name) {
		super(log, uniqueId);
		this.acTrunk = acTrunk;
		this.name = name;
	}

	@Override
	public boolean onResult(ACTrunk.TTaskResult result) {
		// The trunk is told about the send failure before the result reaches the base listener.
		if (result == ACTrunk.TTaskResult.CANNT_SEND_COMMAND_TO_BOARD) {
			acTrunk.onSendCommandError();
		}
		onResult(result, 0);
		return true;
	}

	@Override
	public String toString() {
		return this.name;
	}

	@Override
	public void cancelRequest(){
		// This calls the base method directly, so cancelling never triggers the send-error
		// callback.
		onResult(ACTrunk.TTaskResult.ERROR, 0);
	}
}
