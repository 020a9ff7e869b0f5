/*
 * Runnable that, when run, reports the board's shutdown to the stored listener.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.interfaces.BoardOperationListener;

public class BoardStoppedEvent extends BoardNotificationEvent {

	public BoardStoppedEvent( ACBoard board, BoardOperationListener listener ) {
		super( board, listener );
	}

	public void run() {
		listener.onBoardShutdown( board );
	}

}
