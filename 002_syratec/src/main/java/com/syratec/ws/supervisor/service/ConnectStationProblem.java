/*
 * Failure reasons a station connection attempt can report, from timeout to hangup.
 */
package com.syratec.ws.supervisor.service;

public enum ConnectStationProblem
{
	HARDWARE_TIMEOUT,
	OPERATOR_INTERCEPT,
	DIAL_ERROR,
	RESOURCE_UNAVAILABLE,
	BUSY,
	NO_ANSWER,
	NO_DIALTONE,
	HANGUP,
	UNKNOWN_ERROR
}
