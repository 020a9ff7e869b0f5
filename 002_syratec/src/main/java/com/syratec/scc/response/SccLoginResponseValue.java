/*
 * Empty value of the login response; it has no fields.
 */
package com.syratec.scc.response;

public class SccLoginResponseValue {
    public SccLoginResponseValue() {
        super();
    }

    @Override
    public String toString() {
        return "SccLoginResponseValue []";
    }
}
