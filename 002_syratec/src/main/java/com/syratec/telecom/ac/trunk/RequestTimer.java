/*
 * Timer task that, when it fires on the timer's thread, feeds a timeout event for one operation
 * back into its trunk's event dispatch.
 */
package com.syratec.telecom.ac.trunk;

import com.syratec.telecom.ac.ACTrunk;
import com.syratec.telecom.ac.data.ACEvent;

import java.util.TimerTask;

/**
 * Timer Task implementation for {@link TrunkStateHandler}.
 * 
 */
public class RequestTimer extends TimerTask {

	final Long operationId;
	final ACTrunk trunk;

	public RequestTimer(Long id, ACTrunk acTrunk) {
		this.operationId = id;
		this.trunk = acTrunk;
	}

	public void run() {
		// request timeout event
		ACEvent vccEvent = new ACEvent(10004);
		// Long slot 0 carries the operation id and int slot 0 the trunk id.
		vccEvent.getLongVars()[0] = operationId;
		vccEvent.getIntVars()[0] = trunk.getTrunkId();
		trunk.dispatchACEvent(vccEvent);
	}
}
