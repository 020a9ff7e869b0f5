/*
 * Base for DSP channel maintenance tasks; the operation code sets the task name, e.g. START gives
 * "START DSP CHANNEL", which subclasses extend with the channel id.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ac.ACBoard;

import org.jboss.logging.Logger;

public abstract class ChannelMaintenanceTask extends ACTask {
	
	public enum ChannelMaintenaceOperation {
		START,
		UPDATE,
		SHUTDOWN
	};
	
	ChannelMaintenaceOperation opCode;

	ChannelMaintenanceTask( ACBoard board, Logger log, ChannelMaintenaceOperation opCode  ){
		super( board, log );
		
		name = opCode.toString() + " DSP CHANNEL";	
		this.opCode = opCode;
	}
	

	abstract void process();
}
