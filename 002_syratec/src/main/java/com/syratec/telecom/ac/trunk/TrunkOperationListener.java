package com.syratec.telecom.ac.trunk;

import com.syratec.telecom.ac.ACTrunk;
import com.syratec.telecom.interfaces.OperationListener;

/**
 * Base interface for trunk operation listener.
 * 
 */
public interface TrunkOperationListener extends OperationListener {
	public ACTrunk.TTaskResult getResult();

	/**
	 * The implementation always returns true.
	 */
	public boolean onResult(ACTrunk.TTaskResult result);

	/**
	 * Cancels the request by reporting an error result.
	 */
	public void cancelRequest();
}
