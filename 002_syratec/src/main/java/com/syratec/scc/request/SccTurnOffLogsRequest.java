/*
 * Request named "turnOffConsoleLogging" that carries a field-less SccTurnOffLogsRequestValue,
 * passed with the name to SccRequest.
 */
package com.syratec.scc.request;

public class SccTurnOffLogsRequest extends SccRequest<SccTurnOffLogsRequestValue> {
    public static final String NAME = "turnOffConsoleLogging";
    
    SccTurnOffLogsRequest() {
    }

    public SccTurnOffLogsRequest(SccTurnOffLogsRequestValue value) {
        super(NAME, value);
    }
}
