package com.syratec.telecom.ac.trunk;

import com.syratec.telecom.ac.ACTrunk;
import com.syratec.telecom.ac.data.ACEvent;
import com.syratec.telecom.interfaces.TelecomException;

/**
 * Handles {@link ACTrunk} trunk state transitions.
 * 
 */
public interface TrunkStateHandler {
	/**
	 * Called when workflow is changed from this state to another.
	 */
	void onExitState();

	/**
	 * Called when workflow is changed to this state.
	 */
	void onEnterState();

	/**
	 * Called when some event was dispatched by physical layer.
	 * 
	 * @throws TelecomException
	 *             if any error occurred when event processed.
	 */
	void onBoardEvent(ACEvent acEvent) throws TelecomException;

	/**
	 * Adds operation to be performed on the trunk.
	 * 
	 */
	ACTrunk.TTaskResult addOperation(TrunkOperation trunkOperation, int timeout);

	/**
	 * Removes the operation with the given id.
	 */
	void deleteOperation(Long operationId);

	/**
	 * Called when operation is timed out.
	 */
	void onTimeout(Long operationId);
}
