/*
 * Maintenance task that creates one DSP channel on the board for the given channel id.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.interfaces.ACTaskResult;

import org.jboss.logging.Logger;

public class ChannelStartTask extends ChannelMaintenanceTask {
	
	Object chanCfg = null;
	int cid = -1;
	
	
	public ChannelStartTask( ACBoard board, Logger log, int cid ){
		super( board, log, ChannelMaintenanceTask.ChannelMaintenaceOperation.START );
		this.cid = cid;
		name += " (id=" + cid + ")";
	}

	void process() {		
		
		try {
			
			// Any exception is logged under the task name and recorded as ERROR instead of being
			// thrown to the calling pool thread.
			board.createDspChannel( cid );
			result = ACTaskResult.OK;
			
		} catch ( Exception e ) {
			log.error( name + ":", e );
			result = ACTaskResult.ERROR;
		}
	}
	

}
