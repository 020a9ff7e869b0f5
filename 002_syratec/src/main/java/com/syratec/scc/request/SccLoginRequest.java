/*
 * Request named "login" that passes its name and SccLoginRequestValue login data to SccRequest.
 */
package com.syratec.scc.request;

public class SccLoginRequest extends SccRequest<SccLoginRequestValue> {
    public static final String NAME = "login";
    
    SccLoginRequest() {
    }

    public SccLoginRequest(SccLoginRequestValue loginData) {
        super(NAME, loginData);
    }
}
