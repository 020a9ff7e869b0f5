/*
 * Request named "showPage" that passes its name and SccShowPageValue to SccRequest.
 */
package com.syratec.scc.request;

public class SccShowPageRequest extends SccRequest<SccShowPageValue> {
    public static final String NAME = "showPage";
    
    SccShowPageRequest() {
    }

    public SccShowPageRequest(SccShowPageValue value) {
        super(NAME, value);
    }
}
