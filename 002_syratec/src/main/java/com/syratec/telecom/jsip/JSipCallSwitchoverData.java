/*
 * Immutable switchover payload that carries only a call ID; serialVersionUID fixes its serialized
 * form for the CallSwitchoverData contract.
 */
package com.syratec.telecom.jsip;

import com.syratec.telecom.maintenance.CallSwitchoverData;

public class JSipCallSwitchoverData implements CallSwitchoverData {
	private static final long serialVersionUID = 1L;
	
	private final String callId;
	
	public JSipCallSwitchoverData(final String callId) {
		this.callId = callId;
	}

	public String getCallId() {
		return callId;
	}
}
