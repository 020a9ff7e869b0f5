/*
 * Empty payload for the turnOffConsoleLogging request; toString prints a fixed label.
 */
package com.syratec.scc.request;

public class SccTurnOffLogsRequestValue {
    public SccTurnOffLogsRequestValue() {
        super();
    }
    
    @Override
    public String toString() {
        return "SccTurnOffLogsRequestValue []";
    }
}
