/*
 * The seven trunk states, as plain constants with no data.
 */
package com.syratec.telecom.ac.trunk;

public enum TrunkState {
	IDLE, STOPPED, STARTED, OUT_OF_SERVICE, IN_SERVICE, MAINTENANCE, CHANNEL_MAINTENANCE
}
