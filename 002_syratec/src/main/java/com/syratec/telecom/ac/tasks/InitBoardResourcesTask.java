/*
 * Brings up a board's resources in a fixed order: trunks, then DSP channels started in parallel
 * through ChannelMaintenanceExcecuter, then a SIT detector manager when trunks exist, and last a
 * conference channel. Trunk and DSP counts are read from the board when the task is built, so run
 * does not see later changes to them.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.ACUtils;
import com.syratec.telecom.ac.data.ACBoardParams;
import com.syratec.telecom.ac.interfaces.ACConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jboss.logging.Logger;

public class InitBoardResourcesTask implements Runnable {

	private final ACBoard board;
	private final ACBoardParams params;
	private final int totalTrunks;
	private final int totalDsp;
	private final Logger log;
	private final String logId;

	public InitBoardResourcesTask( ACBoard board, Logger log ) {

		this.board = board;
		params = board.getBoardParams();
		totalTrunks = board.getTrunksCount();
		totalDsp = board.getDspChannelsCount();
		this.log = log;

		logId = "<Init " + board.getLogId() + " resources>";

	}

	private String getLogId() {

		return logId;
	}

	private void startBoardTrunks() {

		if ( totalTrunks > 0 ) {

			log.info( getLogId() + " Starting board trunks." + " Trunks in DB "
					+ params.getTrunkCfgs().size()
					+ ", trunks supported by board " + totalTrunks );
			board.createTrunks( totalTrunks );

		}
	}

	private void startBoardDsp() {

		if ( totalDsp > 0 ) {

			log.info( getLogId() + " Starting " + totalDsp + " DSP channels" );
			board.setFreeCID( new ConcurrentLinkedQueue<Integer>() );
			for ( int cid = 0; cid < totalDsp; cid++ ) {
				// Ids taken by a D-channel are skipped; e.g. with 4 DSP channels and cid 2
				// occupied, the free queue becomes 0, 1, 3.
				if ( !board.isCidIsOccupiedByDChannel( cid ) ) {
					board.getFreeCID().add ( new Integer( cid ) );
				}
			}
			createDspChannels();
		}

	}

	public void run() {

		startBoardTrunks();
		startBoardDsp();

		final StringBuffer sb = new StringBuffer( "Board resources have been started: " );
		for ( int i = 0; i < ACConstants.TYPES.length; i++ ) {
			// One count per channel type in ACConstants.TYPES, each followed by that type's name.
			sb.append( board.getNumChannelsByType( ACConstants.TYPES[ i ] ) + " " );
			sb.append( ACUtils.channelTypeToString( ACConstants.TYPES[ i ] ) + " channels " );
		}

		log.info( getLogId() + " " + sb.toString() );
		log.info( getLogId() + " Distribute dsp resources between conference and SIT detector manager." );
		// Without trunks no SIT detector manager is created, but the conference channel below is
		// created in either case.
		if( totalTrunks > 0 ) {
			log.info( getLogId() + " Create SIT detector" );
			board.initSitDetectorManager();
		}

		log.info( getLogId() + " Create conference channel" );
		board.createConferenceChannel();

		log
				.info( getLogId()
						+ " All board resources have been started" );
	}

	private static boolean executeTaskList( List<ChannelMaintenanceTask> lst ) {

		ChannelMaintenanceExcecuter executer = new ChannelMaintenanceExcecuter( lst );
		return executer.executeTaskList();
	}

	void startDspChannels() {

		final int dspNumber = board.getFreeCID().size();
		log.info( getLogId() + " Try to start " + dspNumber + " DSP channels" );

		final List<ChannelMaintenanceTask> taskList = new ArrayList<ChannelMaintenanceTask>();

		// A start task is built for each free id, e.g. three tasks for the queue 0, 1, 3; a
		// failure to build one is logged and skipped.
		for ( Integer cid : board.getFreeCID() ) {
			try {

				taskList.add ( new ChannelStartTask( board, log, cid.intValue() ) );


			} catch ( Exception ex ) {
				log.error( getLogId() + " Could not create DSP channel", ex );
			}
		}
		// The queue is emptied before the tasks run, so it no longer lists these ids whatever
		// their outcome.
		board.getFreeCID().clear();
		if ( executeTaskList( taskList ) ) {

			log.info( getLogId() + ": DSP group started" );
		} else {
			log.error( getLogId() + ": DSP group start error" );
		}

	}

	private void createDspChannels() {

		startDspChannels();
		// Logged whether or not the group finished in time; the outcome is reported only by the
		// messages in startDspChannels.
		log.info( getLogId() + " Dsp channels has been started" );

	}

	public String toString(){
		return logId;
	}
}
