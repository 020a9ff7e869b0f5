/*
 * Base for tone playback actions. When the action ends, the listener gets only the result cause
 * and no other data, followed by the end-of-transmission call.
 */
package com.syratec.telecom.async.handler;

import com.syratec.telecom.PlayToneParams;
import com.syratec.telecom.ResultCause;
import com.syratec.telecom.ac.ACContext;
import com.syratec.telecom.async.ActionType;
import com.syratec.telecom.async.PlayToneOperationListener;
import com.syratec.telecom.async.RequestEngine;

public abstract class PlayToneHandler<B> extends BaseActionHandler<B, PlayToneOperationListener, PlayToneParams> {

    public PlayToneHandler(RequestEngine<B> engine, PlayToneOperationListener listener, PlayToneParams params,
                           String logPrefix, ACContext ctx) {
        super(ActionType.PLAY_TONE, engine, listener, params, logPrefix, ctx);
    }

    @Override
    protected final void sendNotify(int cause) {
        // The cause is the value sendResultNotify passed, for example -3 after a timeout.
        getListener().onPlayToneResult(new ResultCause(cause));
        getListener().onTransmissionEnded();
    }
}
