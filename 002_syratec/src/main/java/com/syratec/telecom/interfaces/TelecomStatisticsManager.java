/*
 * Single-method sink for reporting a timeout value, marked deprecated.
 */
package com.syratec.telecom.interfaces;

@Deprecated
public interface TelecomStatisticsManager {

	public void reportTimeout(long timeout);
	
}
