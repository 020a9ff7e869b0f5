package com.syratec.telecom.ac.interfaces;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.TdmBus;

/**
 * callbacks for board lifecycle events such as startup, shutdown
 *
 */
public interface BoardOperationListener {
	
	/**
	 * invoked when board has been successfully started
	 * @param board
	 * @param state
	 */
	void onBoardStart( ACBoard board, TdmBus.TdmBusState state );	
	
	/**
	 * invoked when board has been successfully shutdowned
	 * @param board
	 */
	void onBoardShutdown( ACBoard board );
	
	/**
	 * invoked when board connection to provider has been established
	 * @param board
	 */
	void onBoardConnected( ACBoard board );
	
	/**
	 * invoked when link has fallen with provider
	 * @param board
	 */
	void onBoardDisconnected( ACBoard board );
	
	
	
}
