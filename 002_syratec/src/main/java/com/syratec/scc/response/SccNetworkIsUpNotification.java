/*
 * Signals a network-up event as a response named "networkIsUp" that carries a value with no
 * fields, and on dispatch calls the handler's method for this class.
 */
package com.syratec.scc.response;

import com.syratec.scc.SccResponseHandler;

public class SccNetworkIsUpNotification extends SccResponse<SccNetworkIsUpValue>
{
	public static final String NAME = "networkIsUp";
	
	public SccNetworkIsUpNotification(SccNetworkIsUpValue value) 
                {
                    super(NAME, value);
                }
    
	@Override
                public void dispatch(SccResponseHandler handler) 
                {
                    handler.handle(this);
                }
}
