/*
 * Empty payload for sendActiveInteractionsTotals; toString returns a fixed label with no fields.
 */
package com.syratec.scc.request;

public class SccSendActiveInteractionsTotalsRequestValue {
    public SccSendActiveInteractionsTotalsRequestValue() {
        super();
    }
    
    @Override
    public String toString() {
        return "SccActiveInteractionsTotalsValue []";
    }
}
