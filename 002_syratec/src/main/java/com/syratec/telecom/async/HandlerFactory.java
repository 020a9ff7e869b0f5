/*
 * Builds one ActionHandler per requested operation, pairing the caller's listener with that
 * operation's parameters. RequestEngine calls exactly one of these per request and stores the
 * result under the matching ActionType. B is the board event type the handler later receives.
 */
package com.syratec.telecom.async;

import com.syratec.telecom.AnalyzeParams;
import com.syratec.telecom.DialParams;
import com.syratec.telecom.GetDigitParams;
import com.syratec.telecom.PlayParams;
import com.syratec.telecom.PlayToneParams;
import com.syratec.telecom.RecordParams;
import com.syratec.telecom.async.handler.ActionHandler;
import com.syratec.telecom.interfaces.AnalyzeListener;
import com.syratec.telecom.interfaces.DialOperationListener;
import com.syratec.telecom.interfaces.DigitOperationListener;
import com.syratec.telecom.interfaces.PlayOperationListener;
import com.syratec.telecom.interfaces.RecordOperationListener;
import com.syratec.telecom.interfaces.RtpOperationListener;
import com.syratec.telecom.sdp.Sdp;

/**
 * A method may return null to mean the operation is unsupported; RequestEngine then logs an error
 * and returns -1.
 */
public interface HandlerFactory<B> {
    ActionHandler<B> getAnalyzeHandler(AnalyzeListener l, AnalyzeParams rtpAnalyze);
    ActionHandler<B> getDigitHandler(DigitOperationListener listener, GetDigitParams params);
    ActionHandler<B> getDialHandler(DialOperationListener l, DialParams params);
    ActionHandler<B> getPlayHandler(PlayOperationListener l, PlayParams params);
	ActionHandler<B> getRecordHandler(RecordOperationListener l, RecordParams params);
    /**
     * Accept takes the remote SDP offer in place of a params object.
     */
    ActionHandler<B> getAcceptHandler(RtpOperationListener l, Sdp offer);
    ActionHandler<B> getPlayToneHandler(PlayToneOperationListener l, PlayToneParams params);
}
