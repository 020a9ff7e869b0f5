package com.syratec.telecom.ac.interfaces;

/**
 * listener for AC task / operation execution results
 *
 */
public interface ACTaskListener {
	/**
	 * Called once from ACTask.run's finally block, so it fires even when process() throws; the
	 * result is then UNKNOWN.
	 */
	void onTaskFinished( ACTaskResult result );	
}
