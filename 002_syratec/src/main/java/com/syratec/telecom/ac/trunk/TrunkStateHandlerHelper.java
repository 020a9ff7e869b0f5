/*
 * Routes each board event through three steps, in order: the board request tied to its type code,
 * the state-specific onEvent, then completion of pending operations. Operations live in the
 * trunk's operations map, keyed by operation id. addOperation stores an operation, starts its
 * timer and dispatches an event carrying the trunk id, channel and operation id. When a later
 * event matches and completes an operation, its listener gets the result mapped to that event type
 * and the operation is deleted, which stops its timer.
 */
package com.syratec.telecom.ac.trunk;

import com.syratec.telecom.ac.ACTrunk;
import com.syratec.telecom.ac.data.ACEvent;
import com.syratec.telecom.interfaces.TelecomException;

import org.jboss.logging.Logger;

public abstract class TrunkStateHandlerHelper implements TrunkStateHandler {
	private final ACTrunk acTrunk;
	final ACTrunk getTrunk() { return acTrunk; }
	/**
	 * Timer length given to each operation registered through addOperation.
	 */
	private static final long MAX_OPERATION_TIMEOUT = 30000;
	
	/**
	 * Read once at construction and used as the prefix of every log line in this class.
	 */
	final String logId;
	
	final static Logger log = Logger
			.getLogger(TrunkStateHandlerHelper.class);
	
	public TrunkStateHandlerHelper(ACTrunk trunk) {
		acTrunk = trunk;
		logId = acTrunk.getLogId();
	}
	
	
	@Override
	public void onExitState() {
	}

	@Override
	public void onEnterState() {
	}

	@Override
	public void onBoardEvent(ACEvent ace) throws TelecomException {
		
		int eventType = ace.getType();
		
		// Board requests run before the state-specific handling, and both run before pending
		// operations are checked against the event.
		processEvent(ace);
		
		onEvent(ace);
		
		log.debug(logId + " event " + ace + " on operations map size " + acTrunk.getOperations().size());
		
		// An operation matches only when its event template lists this type and isCompleted
		// accepts the event.
		for (TrunkOperation op : acTrunk.getOperations().values() ) {
			log.trace(logId + " operation:" + op.getOperationId() + " has events: " + op.operationEventsTemplate.toString());
			TTaskEvents events = op.operationEventsTemplate;
			
			if (events.contains(eventType)) {
				// Skip operations that this event does not complete
				if ( !op.isCompleted(ace)) { 
					continue; 
				}
				log.debug(logId + (op.operationListener == null ? " listener is NULL, skipping notification" : " notifying " + op.operationListener)  + " on event " + ace);
				// A null listener gets no result, but its operation is still deleted.
				if (op.operationListener != null) op.operationListener.onResult( events.getResultForEvent(eventType));
				deleteOperation(op.getOperationId());
			}
		}
	}
	
	abstract void onEvent(ACEvent ace) throws TelecomException;
	
	
	// Issues the board requests tied to AC event type codes
	private void processEvent(ACEvent ace) {
		// Types not listed here issue no request. 10102 restarts with -1, while 10159 restarts
		// with int var 1, and 10150 to 10152 pass int var 1 along with their own type code.
		switch(ace.getType()) {
		case 10004:
			// Long var 0 holds the operation id, the same slot addOperation fills.
			onTimeout(ace.getLongVars()[0]);
			break;
		case 10100:
			// 0 is PROTOCOL_TYPE_NONE
			if (acTrunk.getProto() == 0) {
				log.info(logId + " starting trunk with PROTOCOL_TYPE_NONE, waiting for DELETE trunk event only");
			}
			acTrunk.pstnApplyTrunkConfig();
			break;
		case 10101:
			acTrunk.stopTrunkTraffic();
			break;
		case 10102:
			acTrunk.pstnRestartRequest(-1);
			break;
		case 10104:
			acTrunk.pstnQueryTrunkStatus();
			break;
		case 10105:
			acTrunk.pstnGetDCHannelStatus();
			break;
		case 10106:
			acTrunk.pstnGetTrunkBChannelsStatus();
			break;
		case 10107:
			acTrunk.pstnGetPerformanceMonitoring(0);
			break;
		case 10108:
			acTrunk.pstnGetPerformanceMonitoring(1);
			break;
		case 10150:
			acTrunk.sendServiceRequest(ace.getIntVars()[1], 10150);
			break;
		case 10151:
			acTrunk.sendServiceRequest(ace.getIntVars()[1], 10151);
			break;
		case 10152:
			acTrunk.sendServiceRequest(ace.getIntVars()[1], 10152);
			break;
		case 10159:
			acTrunk.pstnRestartRequest(ace.getIntVars()[1]);
			break;
		}
	}
	
	@Override
	public final ACTrunk.TTaskResult addOperation(TrunkOperation op, int request) {
		ACEvent vccEvent = new ACEvent(request);
		vccEvent.getIntVars()[0] = acTrunk.getTrunkId();
		vccEvent.getIntVars()[1] = op.chanId;
		vccEvent.getLongVars()[0] = op.getOperationId();

		acTrunk.getOperations().put(vccEvent.getLongVars()[0],op);
		op.startTimer(MAX_OPERATION_TIMEOUT);
		log.info(logId + " operation:" + vccEvent.getLongVars()[0] + " added");
		acTrunk.dispatchACEvent(vccEvent);
		return ACTrunk.TTaskResult.OK;
	}

	@Override
	public final void deleteOperation(Long opId) {
		// Only if operation is in progress
		TrunkOperation op = acTrunk.getOperations().remove(opId) ;
		if (op != null) {
			op.stopTimer();
			log.info(logId + " operation:" + opId + " terminated");
		}
	}

	@Override
	public final void onTimeout(Long opId) {
		TrunkOperation op = acTrunk.getOperations().get(opId);
		if (op != null) {
			op.onTimeout();
			log.warn(logId + " timeout operation:" + opId);
		}
		deleteOperation(opId);
	}
}
