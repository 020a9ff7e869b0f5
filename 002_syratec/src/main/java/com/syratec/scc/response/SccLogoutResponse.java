/*
 * Delivers a logout value under the name "onLogout" and calls back the response handler's overload
 * for this class on dispatch.
 */
package com.syratec.scc.response;

import com.syratec.scc.SccResponseHandler;

public class SccLogoutResponse extends SccResponse<SccLogoutResponseValue>
{
	public static final String NAME = "onLogout";
	
	public SccLogoutResponse(SccLogoutResponseValue value) 
		{
			super(NAME, value);
		}
	
	@Override
		public void dispatch(SccResponseHandler handler) {
			handler.handle(this);
		}
}
