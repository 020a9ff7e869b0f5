/*
 * Empty payload for the turnOnConsoleLogging request; toString prints a fixed label.
 */
package com.syratec.scc.request;

public class SccTurnOnLogsRequestValue {
    public SccTurnOnLogsRequestValue() {
        super();
    }
    
    @Override
    public String toString() {
        return "SccTurnOnLogsRequestValue []";
    }
}
