/*
 * Kinds of successful station connection, told apart by what answered.
 */
package com.syratec.ws.supervisor.service;

public enum ConnectStationResult
{
	CONNECT,
	CONNECT_VOICE,
	CONNECT_ANSWR_MACHN,
	CONNECT_DIGITAL_PHONE,
	CONNECT_FAX,
	CONNECT_RINGBACK
}
