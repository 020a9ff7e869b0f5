/*
 * Base for board maintenance jobs run as a Runnable: run resets the result to UNKNOWN, calls the
 * subclass's process, which may set result, then logs the outcome and reports the final result to
 * the listener.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.interfaces.ACTaskListener;
import com.syratec.telecom.ac.interfaces.ACTaskResult;

import org.jboss.logging.Logger;

public abstract class ACTask implements Runnable {

	String name = "UNKNOWN";
	ACTaskResult result;
	ACTaskListener listener = null;
	ACBoard board = null;
	Logger log = null;

	ACTask( ACBoard board, Logger log ) {
		this.board = board;
		this.log = log;
	}

	ACTask( ACBoard board, Logger log, ACTaskListener listener ) {
		this.board = board;
		this.log = log;
		this.listener = listener;
	}


	public void setListener( ACTaskListener listener ) {
		this.listener = listener;
	}

	/**
	 * The finally block reports to the listener even when process throws; the listener is cleared
	 * afterwards, so a second run notifies nobody unless setListener is called again.
	 */
	public void run() {

		try {

			log.debug( board.getLogId() + "Maintenance task " + this.name + " has been started" );
			this.result = ACTaskResult.UNKNOWN;
			process();
		} finally {
			log.debug( board.getLogId() + "Maintenance task " + this.name + " has been finished with status " + this.result );
			if ( listener != null ) {
				listener.onTaskFinished( this.result );
				this.listener = null;
			}
		}

	}

	abstract void process();

	public ACTaskResult getResult() {
		return result;
	}

	public String toString() {

		return name;
	}


}
