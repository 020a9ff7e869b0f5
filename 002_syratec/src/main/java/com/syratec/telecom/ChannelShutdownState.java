/*
 * Shutdown phases a channel reports to its ChannelListener objects.
 */
package com.syratec.telecom;

public enum ChannelShutdownState {
	START, END, RESOURCE_UNAVAILABLE;
}
