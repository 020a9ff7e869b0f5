/*
 * Request named "closeHomePage" that carries a field-less SccCloseHomePageRequestValue, passed
 * with the name to SccRequest.
 */
package com.syratec.scc.request;

public class SccCloseHomePageRequest extends SccRequest<SccCloseHomePageRequestValue> {
    public static final String NAME = "closeHomePage";
    
    SccCloseHomePageRequest() {
    }

    public SccCloseHomePageRequest(SccCloseHomePageRequestValue value) {
        super(NAME, value);
    }
}
