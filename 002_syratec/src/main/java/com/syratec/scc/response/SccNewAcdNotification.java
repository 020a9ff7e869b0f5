/*
 * Wraps a new-ACD value under the name "newACD". Dispatch calls back the handler's overload for
 * this response type.
 */
package com.syratec.scc.response;

import com.syratec.scc.SccResponseHandler;

public class SccNewAcdNotification  extends SccResponse<SccNewAcdNotificationValue> {
    public static final String NAME = "newACD";

    public SccNewAcdNotification(SccNewAcdNotificationValue value) {
        super(NAME, value);
    }

    @Override
    public void dispatch(SccResponseHandler handler) {
        handler.handle(this);
    }

}
