/*
 * Serializable session that wraps one PstnCallSwitchoverData; the second constructor stores a copy
 * with a new call state and leaves the given data object unchanged.
 */
package com.syratec.telecom.maintenance;

import com.syratec.telecom.interfaces.CallState;

public class PstnCallSwitchoverSession implements CallSwitchoverSession {

    private static final long serialVersionUID = 6077359216143622295L;
    private PstnCallSwitchoverData info;

    public PstnCallSwitchoverSession(PstnCallSwitchoverData info) {
        this.info = info;
    }

    public PstnCallSwitchoverSession(PstnCallSwitchoverData info, CallState state) {
        this.info = new PstnCallSwitchoverData(info, state);
    }

    public PstnCallSwitchoverData getInfo() {
        return info;
    }

}
