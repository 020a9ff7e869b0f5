/*
 * Empty value of the show-media request; it has no fields.
 */
package com.syratec.scc.request;

public class SccShowMediaValue {
    public SccShowMediaValue() {
        super();
    }

    @Override
    public String toString() {
        return "SccShowMediaValue []";
    }
}
