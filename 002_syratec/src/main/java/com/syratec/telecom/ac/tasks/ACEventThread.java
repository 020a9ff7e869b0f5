package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.ACUtils;
import com.syratec.telecom.ac.data.ACEvent;

import org.jboss.logging.Logger;

/**
 * Separate thread for processing AC events
 *
 */
public class ACEventThread extends Thread {
		
	/**
	 * Set true in the constructor, so stopThread() takes effect even before start(); run() exits
	 * at the next loop check.
	 */
	private volatile boolean started = false;
	/**
	 * Volatile only for visibility; the read-plus-one in run() is not atomic, so the count is
	 * exact only while this thread alone updates it.
	 */
	private volatile long numGetEventCalls = 0;
	private final Logger log;
	private final ACBoard board;
	private final String logId;
	
	static final int EVENT_POLL_SLEEP_INTERVAL = 5 ;
	/**
	 * Milliseconds; a gap above this between two handled events logs the slow notice once, until a
	 * gap at or below it logs recovery.
	 */
	static final long TOO_SLOW_THRESHOLD = 200 ;
	
	public ACEventThread( ThreadGroup threadGroup, 
						  ACBoard board, 
						  Logger log,
						  long stacksize ){
		
		// The Runnable argument is null, so the thread runs this class's own run().
		super( threadGroup, null, 
				"ACEvent" + board.getBoardType() + ":" + board.getBoardId() + ":" + board.getModuleId(),
			    stacksize );
		this.board = board;
		this.log = log;
		this.logId = board.getLogId();
		this.started = true;
	}
	
	
	
	public void run() {
		
		log.debug( logId + " starting event loop for board handle " + board.getBoardHandle() );
		long lastEvent = System.currentTimeMillis();
		boolean tooSlowPooling = false;
		while( started ) {
			ACEvent ace = new ACEvent();
			if ( !board.isBoardOpened() ) {
				try {
					Thread.sleep( EVENT_POLL_SLEEP_INTERVAL );
				} catch ( InterruptedException x ) {
					log.debug( "Sleep was interrupted", x );
				}
				continue;
			}
			try {
				
				if ( log.isTraceEnabled() ){
					log.trace( logId + " getting events" );
				}
				int eventType = 0;
				// Checked again because the board may close between the first check and this call;
				// a closed board yields type 0 and the loop sleeps.
				if ( board.isBoardOpened() ){
					eventType = board.acGetEvent( board.getBoardHandle(), ace );
				}
				ace.setType( eventType );
				setNumGetEventCalls( getNumGetEventCalls() + 1 );
				// Checked after the blocking read so that an event read after stopThread() is
				// dropped and not passed to the board.
				if ( !started ) {
					break;
				}
				int trunkId = -1;
				long chanHandle = -1;
				
				switch ( eventType ) {
					
					// Type 0 means no event; sleeping 5 ms keeps the loop from spinning, and
					// continue skips dispatch and the timing check.
					case 0 : 
						try {
							sleep( EVENT_POLL_SLEEP_INTERVAL );
						} catch (InterruptedException e) {
						}
						continue;
					// Error events carry no trunk or channel; they still reach onBoardEvent with
					// trunkId -1 and chanHandle -1.
					case 1:  //Board's error event
					case 7:  //Initialization failed
					case 64: //Timeslot request failed
					case 74: //Out of channels
					case 80: //Connect failed
					case 100: //Out of memory 
					case 130: //invalid board handle used
					case 312: //time switch connection failed
						break;

					case 2: //Service selection
					case 10: //Incoming call
					case 12: //Call connected (answered)
					case 18: //Call failed
					case 19: //Call stopped
					case 25: //Call disconnected
					case 41: //Call released
					case 46: //Call disc evt 
					case 50: //Transfer has been started
					case 51: //Transfer setup failed
					case 52: //Transfer routing failed
					case 53: //Transfer transaction successful
					case 54: //Transfer disconnected
					case 62: //Incoming call with UUI info
					case 63: //Incoming call with UUI info 2 
					case 137: //Basic action failed
					case 138: //Basic action success
					case 139: //Call is connected to announcer
					case 140: //Basic action result is sent
					case 141: //Basic action: a party of the call is disconnecting.
					case 143: //Basic action: party has been disconnected
					case 144: //Call has been transmitted to the announcer
					case 159: //Player disconnected
					case 209: //Channel request failed
					case 260: //Mixer disconnected
						
						chanHandle = ace.getIntVars()[ 0 ];
						break;
					case 8: //D-channel event				
						chanHandle = ace.getIntVars()[ 0 ];
						break;

					//mt events
					case 20: 
					// Maintenance events go only to onBoardMaintenanceEvents; continue skips
					// onBoardEvent and leaves lastEvent unchanged.
					case 70: 
					case 614:
					case 615:
						
						board.onBoardMaintenanceEvents( ace );
						continue;

					case 65: //Play message failed
					case 66: //Message has been played
					case 67: //Get digits failed
					case 68: //Digits have been received
					case 69: //Transfer has been completed 
					case 72: //Announcer event failed
					case 73: //Announcer event success
					
						// For this group the trunk is in slot 1, not slot 0.
						trunkId = ace.getIntVars()[ 1 ];
						
						break;
						
					case 78:
					case 79: //Device error on call check 
					case 82: //Dropped call detect
					case 91: //Transfer has been started
					case 273:
					case 318: //SIT event
					case 352: //DTMF detector event
						trunkId = ace.getIntVars()[ 0 ];
						break;
					case 99: //ac check operation failed
						
						//forcing busy farm table update
						if ( null != board.getQueryTdmBuffer() ){
							board.getQueryTdmBuffer().updateInfo();
						}
						break;
					
					case 107: //record incoming has been started
					case 108: //record has been finished
								
						chanHandle = ace.getIntVars()[ 0 ];
						break;
						
					case 320:
						// Only the low byte of slot 0 is the trunk, e.g. 0x0203 gives trunk 3.
						trunkId = 0x00FF & ace.getIntVars()[0];
						break;
					default:
						if ( log.isDebugEnabled() ) {
							log.debug( logId + " got event " + ACUtils.boardMsgToString( eventType ) );
						}

				} //switch ...

				//delegate event processing to board
				board.onBoardEvent( ace, trunkId, chanHandle );
				// Measured from the end of the previous handled event, so it covers the read time
				// plus any idle sleeps in between.
				long eventReadDelta = System.currentTimeMillis() - lastEvent;
				if ( eventReadDelta > TOO_SLOW_THRESHOLD 
				  && !tooSlowPooling ) {
					
					tooSlowPooling = true;
					log.debug( logId + " event read delay exeeds threshold:" + eventReadDelta + ", ms" );
				}
				
				if ( eventReadDelta <= TOO_SLOW_THRESHOLD 
				  && tooSlowPooling ) {
					log.debug( logId + " event read delay is normal by now" );
					tooSlowPooling = false;
				}
				
				lastEvent = System.currentTimeMillis();
				
			} catch ( Exception ex ) {
				// Caught so that one bad event does not end the loop.
				log.error( logId + " exception in run", ex );
			}

		} //while

		log.debug( logId + " finishing event loop" );

	}



	public long getNumGetEventCalls() {
		return numGetEventCalls;
	}



	public void setNumGetEventCalls( long numGetEventCalls ) {
		this.numGetEventCalls = numGetEventCalls;
	}

	public void stopThread(){
		started = false;
	}


}
