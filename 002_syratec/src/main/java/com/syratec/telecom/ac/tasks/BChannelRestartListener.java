/*
 * Lets a thread block until a restart task reports back: onTaskFinished stores the result and
 * releases a one-shot latch, and getResult waits on that latch for up to 300 seconds.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.interfaces.ACTaskListener;
import com.syratec.telecom.ac.interfaces.ACTaskResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jboss.logging.Logger;

/**
 * task listener for B channel restart operation
 *
 */
public class BChannelRestartListener implements ACTaskListener {

	private static final int MAX_RESTART_DELAY = 300;
	private final CountDownLatch sync = new CountDownLatch( 1 );
	private ACTaskResult result = ACTaskResult.UNKNOWN;
	
	private final Logger log;
	
	public BChannelRestartListener( Logger log ){
		this.log = log;
	}
	
	public void onTaskFinished( ACTaskResult result ) {
		
		// A null result is ignored, so it neither overwrites the stored value nor releases the
		// waiting thread.
		if ( null != result ) {
			this.result = result;
			sync.countDown(); //unlock original thread waiting for trunk restart
		}
	}
	
	public ACTaskResult getResult(){
		try {
			if ( !sync.await( MAX_RESTART_DELAY, TimeUnit.SECONDS ) ){
				
				log.error( "timeout of bchannel restart task" );
				// Counting down after a timeout makes later getResult calls return at once, still
				// with UNKNOWN unless a result arrives.
				sync.countDown();
			} else {
				log.debug( "restart confirmed" );
			}
		} catch ( InterruptedException e ) {
			sync.countDown();
			log.warn( "bchannel restart task was interrupted" );
		}		
		return this.result;
		
	}


}
