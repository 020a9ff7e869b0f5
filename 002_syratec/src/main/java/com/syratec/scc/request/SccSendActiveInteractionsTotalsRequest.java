/*
 * Request named "sendActiveInteractionsTotals" that carries a field-less
 * SccSendActiveInteractionsTotalsRequestValue, passed with the name to the SccRequest constructor.
 */
package com.syratec.scc.request;

public class SccSendActiveInteractionsTotalsRequest extends SccRequest<SccSendActiveInteractionsTotalsRequestValue> {
    public static final String NAME = "sendActiveInteractionsTotals";
    
    SccSendActiveInteractionsTotalsRequest() {
    }

    public SccSendActiveInteractionsTotalsRequest(SccSendActiveInteractionsTotalsRequestValue value) {
        super(NAME, value);
    }
}
