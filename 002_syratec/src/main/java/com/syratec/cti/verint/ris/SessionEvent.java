/*
 * Call state changes reported to session management, from alerting through disconnect, conference
 * and transfer.
 */
package com.syratec.cti.verint.ris;

public enum SessionEvent {
	Alerting,
	Connected,
	Held,
	Retrieved,
	Disconnected,
	Conferenced,
	Transferred
}
