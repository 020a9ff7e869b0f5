/*
 * Request named "showHomePage" that carries a field-less SccShowHomePageRequestValue, passed with
 * the name to SccRequest.
 */
package com.syratec.scc.request;

public class SccShowHomePageRequest extends SccRequest<SccShowHomePageRequestValue> {
    public static final String NAME = "showHomePage";
    
    SccShowHomePageRequest() {
    }

    public SccShowHomePageRequest(SccShowHomePageRequestValue value) {
        super(NAME, value);
    }
}
