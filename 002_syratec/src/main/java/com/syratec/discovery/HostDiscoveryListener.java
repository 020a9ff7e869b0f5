/*
 * Callback told when a named host, with its long-encoded IP address, comes up or goes down.
 */
package com.syratec.discovery;

public interface HostDiscoveryListener
{
	void notifyHostUp( final String name, long ipAddr );
	void notifyHostDown( final String name, long ipAddr );
}
