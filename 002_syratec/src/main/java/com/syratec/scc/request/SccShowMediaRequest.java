/*
 * Request named "showMedia" that passes its name and SccShowMediaValue to SccRequest.
 */
package com.syratec.scc.request;

public class SccShowMediaRequest extends SccRequest<SccShowMediaValue> {
    public static final String NAME = "showMedia";
    
    SccShowMediaRequest() {
    }

    public SccShowMediaRequest(SccShowMediaValue value) {
        super(NAME, value);
    }
}
