/*
 * Base for playback actions: subclasses set a play time, and the notification passes it with the
 * result cause to the listener, followed by the end-of-transmission call.
 */
package com.syratec.telecom.async.handler;

import com.syratec.telecom.PlayParams;
import com.syratec.telecom.ResultCause;
import com.syratec.telecom.ac.ACContext;
import com.syratec.telecom.async.ActionType;
import com.syratec.telecom.async.RequestEngine;
import com.syratec.telecom.interfaces.PlayOperationListener;

public abstract class PlayHandler<B> extends BaseActionHandler<B, PlayOperationListener, PlayParams> {

    /**
     * Starts at 0, so a play that ends before a subclass sets it reports 0.
     */
    private Long playTime = 0L;

    public PlayHandler(RequestEngine<B> engine, PlayOperationListener listener, PlayParams params,
                       String logPrefix, ACContext ctx) {
        super(ActionType.PLAY, engine, listener, params, logPrefix, ctx);
    }

    protected Long getPlayTime() {
        return playTime;
    }

    protected void setPlayTime(Long playTime) {
        this.playTime = playTime;
    }

    @Override
    protected final void sendNotify(int cause) {
        getListener().onPlayResult(playTime, new ResultCause(cause));
        getListener().onTransmissionEnded();
    }
}
