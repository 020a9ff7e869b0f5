/*
 * Request named "turnOnConsoleLogging" that carries a field-less SccTurnOnLogsRequestValue, passed
 * with the name to SccRequest.
 */
package com.syratec.scc.request;

public class SccTurnOnLogsRequest extends SccRequest<SccTurnOnLogsRequestValue> {
    public static final String NAME = "turnOnConsoleLogging";
    
    SccTurnOnLogsRequest() {
    }

    public SccTurnOnLogsRequest(SccTurnOnLogsRequestValue value) {
        super(NAME, value);
    }
}
