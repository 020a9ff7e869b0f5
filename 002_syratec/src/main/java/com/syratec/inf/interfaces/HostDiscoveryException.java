/*
 * Checked exception for host discovery failures; the no-argument form uses the class name as its
 * message.
 */
package com.syratec.inf.interfaces;

public class HostDiscoveryException extends Exception
{
	private static final long serialVersionUID = 1L;

    public HostDiscoveryException()
    { super( "HostDiscoveryException" ); }
   
    public HostDiscoveryException( String msg )
    { super ( msg ); }
	
}
