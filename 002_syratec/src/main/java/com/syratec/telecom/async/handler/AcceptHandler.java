/*
 * Base for accept actions: subclasses fill in callid and the integer result, and when the action
 * ends the listener gets the result, the cause and callid, followed by the end-of-transmission
 * call.
 */
package com.syratec.telecom.async.handler;

import com.syratec.telecom.ResultCause;
import com.syratec.telecom.ac.ACContext;
import com.syratec.telecom.async.ActionType;
import com.syratec.telecom.async.RequestEngine;
import com.syratec.telecom.interfaces.RtpOperationListener;
import com.syratec.telecom.sdp.Sdp;

public abstract class AcceptHandler<B> extends BaseActionHandler<B, RtpOperationListener, Sdp>

{
    protected String callid = null;

    /**
     * Stays -1 unless a subclass calls setResult, so an error, timeout or stop before any result
     * reports -1.
     */
    private Integer result = -1;

    public AcceptHandler(RequestEngine<B> engine, RtpOperationListener listener,
                         Sdp params, String logPrefix, ACContext ctx) {
        super(ActionType.ACCEPT, engine, listener, params, logPrefix, ctx);
    }

    protected void setResult(Integer result) {
        this.result = result;
    }

    @Override
    protected final void sendNotify(int cause) {
        getListener().onAcceptResult(result, new ResultCause(cause), callid);
        getListener().onTransmissionEnded();
    }
}
