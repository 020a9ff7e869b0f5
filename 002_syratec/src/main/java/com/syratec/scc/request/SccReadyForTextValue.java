/*
 * Empty value of the ready-for-text request; it has no fields.
 */
package com.syratec.scc.request;

public class SccReadyForTextValue {
    public SccReadyForTextValue() {
        super();
    }

    @Override
    public String toString() {
        return "SccReadyForTextValue []";
    }
}
