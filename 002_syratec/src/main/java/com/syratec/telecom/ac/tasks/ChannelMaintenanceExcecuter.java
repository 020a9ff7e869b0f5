/*
 * Runs a list of channel maintenance tasks in parallel on a temporary thread pool and waits, with
 * a time limit, for the whole group to end. The boolean it returns says only whether every task
 * ended in time, not what each task's own result was.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.concurrent.F9ThreadFactoryFactory;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jboss.logging.Logger;

/**
 * parallel excecuter of DSP group startup
 * 
 */
public class ChannelMaintenanceExcecuter {

	private final List<ChannelMaintenanceTask> taskList;
	
	/**
	 * With equal core and maximum sizes and an unbounded queue, at most 252 tasks run at once and
	 * the rest wait in the queue.
	 */
	static private int MAX_DSP_MAINTENANCE_TASKS_NUMBER = 252;
	
	private static final Logger log = Logger.getLogger( ChannelMaintenanceExcecuter.class );

	
	public ChannelMaintenanceExcecuter( List<ChannelMaintenanceTask> lst ) {
		
		taskList = lst;
		
	}
	
	public boolean executeTaskList(){
		
		if ( taskList == null || taskList.size() == 0 ) {					
		
			log.warn( "null or empty list of DSP tasks submitted" );
			// An empty or null list counts as a completed group.
			return true;
		}

		long startTime = System.currentTimeMillis();
		//start DSP channels
		ThreadPoolExecutor startPool = new ThreadPoolExecutor(
				MAX_DSP_MAINTENANCE_TASKS_NUMBER, MAX_DSP_MAINTENANCE_TASKS_NUMBER, 60L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), F9ThreadFactoryFactory.newThreadFactory( "InitBoardResourcesTask.startPool" ) ) {
			
			@Override
			protected void beforeExecute( Thread t, Runnable r ) {
				// Renames the worker thread to the task's toString, e.g. "START DSP CHANNEL
				// (id=5)", so thread names show which channel is in work.
				Thread.currentThread().setName( r.toString() );
			}
		};
		log.info( "starting channel task group, size = " + taskList.size() );
		Iterator<ChannelMaintenanceTask> i = taskList.iterator(); 
		while ( i.hasNext() ) {				
			
			startPool.execute( i.next() );
		}
		boolean result = false;
		try {
			startPool.shutdown();
			result = startPool.awaitTermination( 480, TimeUnit.SECONDS );				
			startTime = System.currentTimeMillis() - startTime;
			if ( result ) {
				log.info( "channel task group has been excecuted, time: " + startTime + " msec." );
				
			} else {
				// shutdownNow interrupts running tasks and drops those still queued.
				startPool.shutdownNow(); //cancel unfinished tasks
				log.error( "timeout " + startTime + " msec. waiting for task group excecution" );
			}

		} catch ( InterruptedException e ) {
			log.error( "error waiting for DSP group started", e );
		}
		return result;
	}

}
