/*
 * Stops traffic on one trunk by calling its shutdown while holding the trunk's monitor, and turns
 * the outcome into the task result. A null trunk or a TelecomException gives ERROR.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.ACTrunk;
import com.syratec.telecom.ac.ACTrunk.TTaskResult;
import com.syratec.telecom.ac.interfaces.ACTaskResult;
import com.syratec.telecom.interfaces.TelecomException;

import org.jboss.logging.Logger;

public class StopTrunkTrafficTask extends ACTask {

	ACTrunk trunk = null;

	public StopTrunkTrafficTask(ACBoard board, Logger log, ACTrunk trunk) {
		super(board, log);
		name = "STOP TRUNK TRAFFIC";
		this.trunk = trunk;
	}

	protected void process() {
		if (trunk != null) {
			try {
				if (Thread.holdsLock(trunk)) {
					if (log.isDebugEnabled()) {
						log.debug(board.getLogId() + "Operation " + name + " on trunk " + trunk.getTrunkId()
								+ " is suspended, due to sunchronization!");
					}
				}
				// Holding the trunk monitor keeps this shutdown from overlapping other blocks
				// synchronized on the same trunk.
				synchronized (trunk) {
					TTaskResult res = trunk.shutdown();
					if (res == TTaskResult.TIMEOUT) {
						result = ACTaskResult.TIMEOUT;
					} else if (res == TTaskResult.CANNT_SEND_COMMAND_TO_BOARD || res == TTaskResult.COMMAND_NOT_VALID) {
						result = ACTaskResult.ERROR;
					} else if (res == TTaskResult.ERROR) {
						result = ACTaskResult.ERROR;
					} else if (res == TTaskResult.OK) {
						result = ACTaskResult.OK;
					}
				}
			} catch (TelecomException ex) {
				log.error(board.getLogId() + " Error stopping trunk traffic", ex);
				result = ACTaskResult.ERROR;
			}
		} else {
			log.error(board.getLogId() + " Can't perform NULL trunk shutdown");
			result = ACTaskResult.ERROR;
		}
	}
}
