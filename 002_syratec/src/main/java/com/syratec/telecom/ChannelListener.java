/*
 * Callback that receives a ChannelShutdownState from a channel it is registered on.
 */
package com.syratec.telecom;

public interface ChannelListener {
	void onChannelShutdown(ChannelShutdownState state);
}
