/*
 * Gives a flash-notification value a fixed response name and lets a response handler receive it by
 * calling back the handler's method for this type.
 */
package com.syratec.scc.response;

import com.syratec.scc.SccResponseHandler;

public class SccFlashNotification extends SccResponse<SccFlashNotificationValue>
{
	public static final String NAME = "flashNotification";
	
	public SccFlashNotification(SccFlashNotificationValue value) 
        {
            super(NAME, value);
        }
    
	@Override
        public void dispatch(SccResponseHandler handler) {
            handler.handle(this);
        }
}
