package com.syratec.scc.response;

import com.syratec.scc.SccResponseHandler;

/**
 * Delivers a login value under the name "onLogin". Dispatch calls the handler's overload for this
 * response type.
 */
public class SccLoginResponse extends SccResponse<SccLoginResponseValue>
{
	public static final String NAME = "onLogin";
	
	public SccLoginResponse(SccLoginResponseValue value) 
		{
			super(NAME, value);
		}
	
	@Override
		public void dispatch(SccResponseHandler handler) {
			handler.handle(this);
		}
	
}
