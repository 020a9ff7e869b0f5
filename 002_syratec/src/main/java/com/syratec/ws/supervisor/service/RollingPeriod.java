/*
 * Rolling statistics windows, from five minutes up to today; ViewSettings validates them.
 */
package com.syratec.ws.supervisor.service;

public enum RollingPeriod {
	Minutes5, Minutes10, Minutes15, Minutes30, Hour1, Hours2, Hours3, Today 
}
