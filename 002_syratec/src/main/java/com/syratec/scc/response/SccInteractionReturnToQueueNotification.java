/*
 * Pairs an interaction-return-to-queue value with its response name. Dispatch hands this object to
 * the handler, and the handler's overload for this class decides what happens next.
 */
package com.syratec.scc.response;

import com.syratec.scc.SccResponseHandler;

public class SccInteractionReturnToQueueNotification extends SccResponse<SccInteractionReturnToQueueNotificationValue> {
    public static final String NAME = "interactionReturnToQueue";

    public SccInteractionReturnToQueueNotification(SccInteractionReturnToQueueNotificationValue value) {
        super(NAME, value);
    }

    @Override
    public void dispatch(SccResponseHandler handler) {
        handler.handle(this);
    }
}
