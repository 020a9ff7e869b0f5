/*
 * Default ring counts: five for outgoing calls, zero for incoming.
 */
package com.syratec.telecom.interfaces;

public interface NetworkInterfaceConstants  
{
  int DEFAULT_RINGS_OUT = 5, DEFAULT_RINGS_IN = 0; 
    
} // NetworkInterfaceConstants interface
