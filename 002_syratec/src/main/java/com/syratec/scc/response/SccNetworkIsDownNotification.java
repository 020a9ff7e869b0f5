/*
 * Signals a network-down event as a named response whose value has no fields. Dispatch routes it
 * to the handler's overload for this type.
 */
package com.syratec.scc.response;

import com.syratec.scc.SccResponseHandler;

public class SccNetworkIsDownNotification extends SccResponse<SccNetworkIsDownValue>
{
	public static final String NAME = "networkIsDown";
	
	public SccNetworkIsDownNotification(SccNetworkIsDownValue value) 
        {
            super(NAME, value);
        }
    
	@Override
        public void dispatch(SccResponseHandler handler) 
        {
            handler.handle(this);
        }
}
