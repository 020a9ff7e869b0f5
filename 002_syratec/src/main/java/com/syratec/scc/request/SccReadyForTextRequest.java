/*
 * Request named "readyForText" that passes its name and SccReadyForTextValue to SccRequest.
 */
package com.syratec.scc.request;

public class SccReadyForTextRequest extends SccRequest<SccReadyForTextValue> {
    public static final String NAME = "readyForText";
    
    SccReadyForTextRequest() {
    }

    public SccReadyForTextRequest(SccReadyForTextValue value) {
        super(NAME, value);
    }
}
