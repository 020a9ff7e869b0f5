/*
 * Restarts a whole trunk by shutting it down and starting it again with cached trunk and channel
 * configuration. It holds the trunk's monitor meanwhile, so other code locking the same trunk
 * waits. The trunk is passed in directly or, through the package-private constructor, looked up by
 * id in the board's trunk map. The start outcome is mapped onto the task result, with TIMEOUT kept
 * apart from the error cases.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.ACTrunk;
import com.syratec.telecom.ac.ACTrunk.TTaskResult;
import com.syratec.telecom.ac.interfaces.ACTaskResult;
import com.syratec.telecom.interfaces.TelecomException;

import java.util.List;
import java.util.Map;

import org.jboss.logging.Logger;

public class RestartTrunkTask extends ACTask {

	ACTrunk trunk = null;
	Object trunkCfg = null;
	List<Object> channelCfg = null;

	// Restart constructor for whole trunk
	RestartTrunkTask(ACBoard board, Logger log, int trunkId, Object tcv, List<Object> chanCfgs) {
		super(board, log);
		name = "TRUNK RESTART";
		Map<Integer, ACTrunk> trunks = board.getBoardTrunks();
		// Locking the map itself keeps this lookup from overlapping any code that synchronizes on
		// the same map.
		synchronized (trunks) {
			// An unknown id yields a null trunk, which process reports as ERROR instead of
			// failing.
			trunk = trunks.get(trunkId);
		}

		trunkCfg = tcv;
		channelCfg = chanCfgs;
	}

	public RestartTrunkTask(ACBoard board, Logger log, ACTrunk trunk, Object tcv, List<Object> chanCfgs) {
		super(board, log);
		name = "TRUNK RESTART";
		this.trunk = trunk;
		trunkCfg = tcv;
		channelCfg = chanCfgs;
	}

	protected void process() {
		try {
			if (trunk == null) {
				log.error(board.getLogId() + " Can't perform automatic trunk restart, because trunk and channels configuration not cached!");
				result = ACTaskResult.ERROR;
				return;
			}

			if (Thread.holdsLock(trunk) && log.isDebugEnabled()) {
				log.debug(board.getLogId() + "Operation " + name + " on trunk " + trunk.getTrunkId() + " is suspended, due to sunchronization!");
			}

			// A null trunk is handled above, before locking on it, so the null
			// check inside only guards the two configuration values.
			synchronized (trunk) {
				if (trunk != null && trunkCfg != null && channelCfg != null) {
					// try to normally shutdown trunk. But in case of any
					// problem, just restart it!
					board.shutdownTrunk(trunk.getTrunkId());

					// The shutdown outcome is ignored and only the start result decides the task
					// result; a value matching none of the four branches leaves result unchanged.
					TTaskResult res = board.startTrunk(trunk.getTrunkId(), trunkCfg, channelCfg);
					if (res == TTaskResult.TIMEOUT) {
						result = ACTaskResult.TIMEOUT;
					} else if (res == TTaskResult.CANNT_SEND_COMMAND_TO_BOARD) {
						result = ACTaskResult.ERROR;
					} else if (res == TTaskResult.ERROR) {
						result = ACTaskResult.ERROR;
					} else if (res == TTaskResult.OK) {
						result = ACTaskResult.OK;
					}
				} else {
					log.error(board.getLogId() + " Can't perform automatic trunk restart, because trunk and channels configuration not cached!");
					result = ACTaskResult.ERROR;
				}
			}
		} catch (TelecomException ex) {
			// Only TelecomException is caught here; any other exception leaves process.
			log.error(board.getLogId() + " Error restarting " + board.getBoardName() + " trunk " + trunk.getTrunkId(), ex);
			result = ACTaskResult.ERROR;
		}
	}
}
