/*
 * Ways a supervisor joins a monitored call: silent, barge-in or whispering.
 */
package com.syratec.ws.supervisor.service;

public enum MonitoringMode {
	Silence, 
	BargeIn,
	Whispering
}
