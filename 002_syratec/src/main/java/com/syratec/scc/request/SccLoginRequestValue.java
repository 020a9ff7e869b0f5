/*
 * Empty value of the login request; it has no fields.
 */
package com.syratec.scc.request;

public class SccLoginRequestValue {
    public SccLoginRequestValue() {
        super();
    }

    @Override
    public String toString() {
        return "SccLoginRequestValue []";
    }
}
