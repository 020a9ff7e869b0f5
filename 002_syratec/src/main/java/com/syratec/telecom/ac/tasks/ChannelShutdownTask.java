/*
 * Maintenance task that shuts down one channel; process never sets result, so run reports UNKNOWN
 * to any listener. Its name ends with "(id=<chanId>)".
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.ACChannel;

import org.jboss.logging.Logger;

public class ChannelShutdownTask extends ChannelMaintenanceTask {
	
    private final ACChannel acc;
	
	public ChannelShutdownTask( ACBoard board, Logger log, ACChannel acc ) {
		
		super( board, log, ChannelMaintenanceTask.ChannelMaintenaceOperation.SHUTDOWN );
		this.acc = acc;
		name += " (id=" + acc.getChanId() + ")";
	}

	void process() {		
		
		acc.shutdown();
		
	}
	

}
