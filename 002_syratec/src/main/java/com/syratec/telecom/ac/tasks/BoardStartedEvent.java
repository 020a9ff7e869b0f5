/*
 * Runnable that, when run, reports a successful board start to the listener along with the TDM bus
 * state captured at construction.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.TdmBus;
import com.syratec.telecom.ac.interfaces.BoardOperationListener;

public class BoardStartedEvent extends BoardNotificationEvent {

	final TdmBus.TdmBusState tdmState;
	
	public BoardStartedEvent( ACBoard board, BoardOperationListener listener, TdmBus.TdmBusState state  ) {
		
		super( board, listener );
		tdmState = state;
	}

	@Override
	public void run() {
		
		listener.onBoardStart( board, tdmState );
	}

}
