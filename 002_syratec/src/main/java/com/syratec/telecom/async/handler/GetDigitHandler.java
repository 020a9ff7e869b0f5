/*
 * Base for digit collection: subclasses keep the collected digits in the buffer. When the action
 * ends, the digits are wrapped as a secure or plain value according to the parameters' secure flag
 * and reported with the cause, followed by the end-of-transmission call.
 */
package com.syratec.telecom.async.handler;

import com.syratec.inf.SecureValue;
import com.syratec.telecom.GetDigitParams;
import com.syratec.telecom.ResultCause;
import com.syratec.telecom.ac.ACContext;
import com.syratec.telecom.async.ActionType;
import com.syratec.telecom.async.RequestEngine;
import com.syratec.telecom.interfaces.DigitOperationListener;

public abstract class GetDigitHandler<B> extends BaseActionHandler<B, DigitOperationListener, GetDigitParams> {

    //записанные цифры
    private String digits;

    public GetDigitHandler(RequestEngine<B> engine, DigitOperationListener listener,
                           GetDigitParams params, String logPrefix, ACContext ctx) {
        super(ActionType.GET_DIGIT, engine, listener, params, logPrefix, ctx);
    }

    protected String getDigitsBuff() {
        return digits;
    }

    protected void setDigitsBuff(String digits) {
        this.digits = digits;
    }

    @Override
    protected final void sendNotify(int cause) {
        // If no digits were ever set, the buffer is still null when it is wrapped.
        getListener().onDigitResult(SecureValue.create(getParams().isSecure(), digits), new ResultCause(cause));
        getListener().onTransmissionEnded();
    }
}
