/*
 * Empty value of the show-page request; it has no fields.
 */
package com.syratec.scc.request;

public class SccShowPageValue {
    public SccShowPageValue() {
        super();
    }

    @Override
    public String toString() {
        return "SccShowPageValue []";
    }
}
