/*
 * Request named "logout" that carries a field-less SccLogoutValue, passed with the name to
 * SccRequest.
 */
package com.syratec.scc.request;

public class SccLogoutRequest extends SccRequest<SccLogoutValue> {
    public static final String NAME = "logout";

    SccLogoutRequest() {
    }

    public SccLogoutRequest(SccLogoutValue value) {
        super(NAME, value);
    }
}
