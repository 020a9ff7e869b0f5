/*
 * Wraps a can-accept-item value as a named response. Dispatch passes this object back to the
 * handler, which selects its overload for this notification type.
 */
package com.syratec.scc.response;

import com.syratec.scc.SccResponseHandler;

public class SccCanAcceptItemNotification extends SccResponse<SccCanAcceptItemNotificationValue>
{
	public static final String NAME = "canAcceptItem";
	
	public SccCanAcceptItemNotification(SccCanAcceptItemNotificationValue value) 
        {
            super(NAME, value);
        }
    
	@Override
        public void dispatch(SccResponseHandler handler) 
        {
            handler.handle(this);
        }
}
