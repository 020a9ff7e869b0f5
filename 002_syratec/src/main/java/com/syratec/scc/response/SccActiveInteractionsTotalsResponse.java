/*
 * Wraps an active-interactions totals value as a named response and, on dispatch, passes itself to
 * the handler so that the handler's overload for this type runs.
 */
package com.syratec.scc.response;

import com.syratec.scc.SccResponseHandler;

public class SccActiveInteractionsTotalsResponse extends SccResponse<SccActiveInteractionsTotalsResponseValue> {
    public static final String NAME = "activeInteractionsTotals";

    public SccActiveInteractionsTotalsResponse(SccActiveInteractionsTotalsResponseValue value) {
        super(NAME, value);
    }

    @Override
    public void dispatch(SccResponseHandler handler) {
        handler.handle(this);
    }
}
