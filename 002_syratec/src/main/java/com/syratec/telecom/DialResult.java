package com.syratec.telecom;

/**
 * Interface for returning results of dialing
 */
public interface DialResult {

	/**
	 * send this result when errors occured
	 */
	int ERROR = 1;

	/**
	 * send this result when busy detected
	 */
	int BUSY = 2;

	/**
	 * send this result when no answer detected
	 */
	int NO_ANSWER = 3;

	/**
	 * send this result when no dialtone detected
	 */
	int NO_DIALTONE = 4;

	/**
	 * send this result when call connected
	 */
	int CONNECT = 5;

	/**
	 * send this result when voice receved
	 */
	int VOICE = 6;

	/**
	 * send this result when answering machine detected
	 */
	int ANSWERING_MACHINE = 7;

	/**
	 * send this result when fax detected
	 */
	int FAX = 8;

}
