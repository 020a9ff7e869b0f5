/*
 * Voice codec names that CodecParameters lists for a station.
 */
package com.syratec.ws.supervisor.service;

public enum Codec {
	G711U,
	G711A,
	G729,
	G723,
	GSM,
	G726,
	ILBC
}
