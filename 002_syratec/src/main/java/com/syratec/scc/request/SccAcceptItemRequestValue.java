/*
 * Empty value of the accept-item request; it has no fields.
 */
package com.syratec.scc.request;

public class SccAcceptItemRequestValue {
    public SccAcceptItemRequestValue() {
        super();
    }

    @Override
    public String toString() {
        return "SccAcceptItemRequestValue []";
    }
}
