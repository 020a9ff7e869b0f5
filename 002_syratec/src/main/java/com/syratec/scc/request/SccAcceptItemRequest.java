/*
 * Request named "acceptItem" that passes its name and SccAcceptItemRequestValue to SccRequest.
 */
package com.syratec.scc.request;

public class SccAcceptItemRequest extends SccRequest<SccAcceptItemRequestValue> {
    public static final String NAME = "acceptItem";
    
    SccAcceptItemRequest() {
    }

    public SccAcceptItemRequest(SccAcceptItemRequestValue value) {
        super(NAME, value);
    }
}
