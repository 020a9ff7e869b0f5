/*
 * Stateless CallSwitchoverSession implementation that holds no data, unlike the serialized-channel
 * variant.
 */
package com.syratec.telecom.jsip;

import com.syratec.telecom.maintenance.CallSwitchoverSession;

public class JSipEmptyCallSwitchoverSession  implements CallSwitchoverSession {
	private static final long serialVersionUID = 1L;
}
