/*
 * Contract for subscribing a listener to host events in a named group, and resetting a group's
 * special-server status.
 */
package com.syratec.discovery;

import com.syratec.inf.interfaces.HostDiscoveryException;

public interface HostDiscovery
{
	final static String RCSID = "$Id$";
	public			void	resetSpecialServerStatus( final String group ) ;
	public 			void 	subscribeCS( final String group, final HostDiscoveryListener listener ) throws HostDiscoveryException;
}
