/*
 * Empty value of the logout response; it has no fields.
 */
package com.syratec.scc.response;

public class SccLogoutResponseValue {
    public SccLogoutResponseValue() {
        super();
    }

    @Override
    public String toString() {
        return "SccLogoutResponseValue []";
    }
}
