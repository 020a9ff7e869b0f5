/*
 * Drives B-channel maintenance for one channel of a trunk until the board answers OK or can no
 * longer be reached. process keeps calling singleMaintenance, which asks the trunk up to three
 * times with two-minute pauses. An ERROR outcome then waits fifteen minutes, and a TIMEOUT shuts
 * the trunk down and tries again. The task result is OK once the loop exits, and ERROR only if an
 * exception escapes.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.ACChannel;
import com.syratec.telecom.ac.ACTrunk;
import com.syratec.telecom.ac.ACTrunk.TTaskResult;
import com.syratec.telecom.ac.interfaces.ACTaskResult;

import org.jboss.logging.Logger;

public class MaintenanceBChannelsTask extends ACTask {

	ACTrunk trunk = null;
	ACChannel acc = null;

	public MaintenanceBChannelsTask(ACBoard board, Logger log, ACTrunk trunk, ACChannel acc) {
		super(board, log);
		name = "BCHANNEL MAINTENANCE";
		this.trunk = trunk;
		this.acc = acc;
	}

	protected void process() {
		try {
			// holdsLock is true only when the running thread already owns the trunk monitor; the
			// check just logs and does not change the flow.
			if (Thread.holdsLock(trunk)) {
				log.info(board.getLogId() + "Operation " + name + " on trunk " + trunk.getTrunkId() + " is suspended, due to sunchronization!");
			}

			TTaskResult res = TTaskResult.ERROR;
			boolean continueMaintenance = true;
			while (continueMaintenance) {
				res = singleMaintenance();

				// check if channel is O.K. at the moment
				// if it is - exit from loop
				// if we have problems with board - just exit too
				if (res == TTaskResult.CANNT_SEND_COMMAND_TO_BOARD) {
					log.error(board.getLogId() + " " + board.getBoardName() + ": can not proceed due to broken connection with board");
					break;
				} else if (res == TTaskResult.TIMEOUT) {
					log.error(board.getLogId() + " " + board.getBoardName() + ": timeout on maintenance, shutdowning trunk");
					// No pause follows the shutdown, so the next round of singleMaintenance starts
					// at once.
					trunk.shutdown();
				} else if (res == TTaskResult.ERROR) {
					log.warn(board.getLogId() + " " + board.getBoardName() + ": error on maintenance, sleeping before repeat "
							+ 900L + " sec.");
					// this can be the case when channel is just blocked and is OK after 15 minutes
					Thread.sleep(900000L);
				} else if (res == TTaskResult.OK) {
					log.info(board.getLogId() + " " + board.getBoardName() + ": is OK");
					break;
				}
			}
		} catch (Exception ex) {
			log.error(board.getLogId() + " Error " + board.getBoardName() + " trunk " + trunk.getTrunkId(), ex);
			// An InterruptedException from either sleep also lands here and marks the task ERROR.
			result = ACTaskResult.ERROR;
			return;
		}
		result = ACTaskResult.OK;
	}

	TTaskResult singleMaintenance() throws Exception {
		// perform single maintenance iteration
		TTaskResult res = TTaskResult.ERROR;
		for (int i = 0; i < 3; i++) {
			res = trunk.maintenanceBChannel(acc, true);
			if (res == TTaskResult.OK) {
				break;
			} else {
				log.info(board.getLogId() + " going to sleep " + 120L + " sec. in " + board.getBoardName()
						+ " to repeat request");
				// The pause also runs after the third failed attempt, so a call that fails every
				// time spends 3 x 120 s = 360 s asleep before returning.
				Thread.sleep(120000L);
			}
		}
		return res;
	}
}
