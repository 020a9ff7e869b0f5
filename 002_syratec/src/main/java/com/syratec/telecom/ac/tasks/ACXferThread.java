/*
 * Background loop that keeps asking the board to move pending packets through acXfer, sleeping 10
 * ms between calls and 100 ms while the board handle is -1. It counts calls and transferred
 * packets, and runs from construction, where started is set true, until stopThread clears the
 * flag.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;

import org.jboss.logging.Logger;

public class ACXferThread extends Thread {
	
	public static final int XFER_POLL_SLEEP_INTERVAL = 10 ;
	
	private volatile boolean started = false;
	private final String logId;
	final ACBoard board;
	private Logger log;
	/**
	 * Only positive acXfer return values are added, so a zero or negative result leaves this total
	 * unchanged.
	 */
	private long numPacketsXfered = 0;
	private long numXferCalls = 0; 
	
	public ACXferThread( ThreadGroup threadgroup, ACBoard board, Logger log, long threadStackSize ){
		
		super( threadgroup, "ACXfer" + board.getBoardType() + ":" + board.getBoardId() + ":" + board.getModuleId()  );
		this.board = board;
		this.log = log;
		this.logId = board.getLogId();
		this.started = true;
		
	}

	public void run() {
		
			log.debug( logId + " starting xfer loop" );
			
			while ( started ){
				
				if ( board.getBoardHandle() == -1 )	{
					try {
						Thread.sleep( XFER_POLL_SLEEP_INTERVAL * 10 );
					} catch ( InterruptedException ie ){
						log.debug( logId + "thread sleep was interrupted", ie );
					}
					
					continue;
				}
				try{
					int packetsXfered = board.acXfer( board.getBoardHandle() );
					setNumXferCalls( getNumXferCalls() + 1 );
					if ( packetsXfered > 0 ){
						numPacketsXfered += packetsXfered;
					}
					// Checked right after the transfer so a stop request takes effect before the
					// next sleep.
					if ( !started ){
						break;
					}
					if ( packetsXfered > 0 ){
						log.trace( logId + " " + packetsXfered + " packets transferred" );
					}
					try {
						sleep( ACXferThread.XFER_POLL_SLEEP_INTERVAL );
					} catch (InterruptedException e) {}
				} catch ( Throwable e ) {
					// Any Throwable, including an Error, is only logged and the loop goes on with
					// the next call.
					log.error( logId + " exception in xfer thread", e );
				}
				
			}

			log.debug( logId + " finishing xfer loop" );

		}

		public long getNumXferCalls() {
			return numXferCalls;
		}

		public void setNumXferCalls(long numXferCalls) {
			this.numXferCalls = numXferCalls;
		}

		public long getNumPacketsXfered() {
			return numPacketsXfered;
		}
		
		public void stopThread(){
			this.started = false;
		}
	

}
