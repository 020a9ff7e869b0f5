/*
 * Collects the answer to a query of all TDM connections using a latch of 20 counts and a list of
 * AllTdmConnectionsInfo blocks sized to the board's channel count. A handler takes the block for
 * the current event with getCurrentInfo, fills it, then calls updateInfo to count down and move
 * on. Another thread blocks in waitAllEvents.
 */
package com.syratec.telecom.ac.data;

import com.syratec.telecom.ac.ACBoard;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jboss.logging.Logger;

public class QueryAllTdmConnectionsBuffer extends CountDownLatch{

	private ArrayList<AllTdmConnectionsInfo> info = new ArrayList<AllTdmConnectionsInfo> ();
	private final Logger log;
	private final ACBoard board;
	private int currentEvent = 0;

	/**
	 * Inserts a fresh block at currentEvent + 1 before returning the current one. It must
	 * therefore be called at least once per event before updateInfo; otherwise the insert index
	 * passes the list size and ArrayList.add throws.
	 */
	public Object getCurrentInfo( ) {
		info.add(currentEvent + 1 , new AllTdmConnectionsInfo (board.getAchwInfo().ChannelCount) );
		return info.get(currentEvent) ;
	}

	//sets CountDownLatch to 20, the number of events expected before waitAllEvents succeeds.
	public QueryAllTdmConnectionsBuffer(ACBoard board , Logger log) {
		super (20);
		this.log = log;
		this.board = board;
		info.add(0 , new AllTdmConnectionsInfo ( board.getAchwInfo().ChannelCount) );
	}


	/**
	 * Returns true only if 20 updateInfo calls arrive within 10 seconds. A timeout or interrupt is
	 * logged and returns false.
	 */
	public boolean waitAllEvents() {
		try {
			if (await(10, TimeUnit.SECONDS)) {
				log.info (board.getLogId() + " TDM connection matrix initialized");
				return true;
			}
			else {
				log.error (board.getLogId() + " timeout waiting for queryAllTdmConnection answer");
			}
		} catch (InterruptedException ie) {
			log.error (board.getLogId() + " Waiting for queryAllTdmConnection answer was interrupted");
		}
		return false;
	}

	public void updateInfo() {
			super.countDown();
			currentEvent++;
			log.debug(board.getLogId() + " TDM connection event processed");
	}
}
