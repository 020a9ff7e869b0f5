/*
 * Common base for board lifecycle notifications: holds the board and listener that each subclass's
 * run passes to one callback.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.interfaces.BoardOperationListener;

public abstract class BoardNotificationEvent implements Runnable {
	
	final BoardOperationListener listener;
	final ACBoard board;
	
	
	public BoardNotificationEvent( ACBoard board, BoardOperationListener listener ){
		
		this.listener = listener;
		this.board = board;
	}
	

}
