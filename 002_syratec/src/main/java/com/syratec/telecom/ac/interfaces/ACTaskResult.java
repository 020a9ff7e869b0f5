package com.syratec.telecom.ac.interfaces;

/**
 * AC specific task return codes
 *
 */
public enum ACTaskResult {
	/**
	 * Initial value set by ACTask.run before process(); a task that never assigns a result reports
	 * UNKNOWN.
	 */
	UNKNOWN, 
	OK,
	ERROR,
	TIMEOUT
}
