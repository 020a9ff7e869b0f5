/*
 * Base HandlerFactory whose handler getters all return null, so a subclass overrides only the
 * operations its board supports. RequestEngine treats a null handler as unsupported: it logs an
 * error and returns -1 without sending anything. getPlayToneHandler is not defined here, so a
 * concrete subclass still has to implement it.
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

public abstract class DefHandlerFactory<B> implements HandlerFactory<B> {
    /**
     * With this default, onAnalyze on a RequestEngine built from this factory yields -1 unless a
     * subclass overrides the method.
     */
    @Override
    public ActionHandler<B> getAnalyzeHandler(AnalyzeListener listener, AnalyzeParams params) {
        return null;
    }

    @Override
    public ActionHandler<B> getDigitHandler(DigitOperationListener listener, GetDigitParams params) {
        return null;
    }

    @Override
    public ActionHandler<B> getDialHandler(DialOperationListener listener, DialParams params) {
        return null;
    }

    @Override
    public ActionHandler<B> getPlayHandler(PlayOperationListener listener, PlayParams params) {
        return null;
    }

	@Override
	public ActionHandler<B> getRecordHandler(RecordOperationListener listener, RecordParams params) {
        return null;
	}
	
    @Override
    public ActionHandler<B> getAcceptHandler(RtpOperationListener l, Sdp offer) {
        return null;
    }
    
    /**
     * Has no counterpart in HandlerFactory, so RequestEngine.onPlayTone goes through
     * getPlayToneHandler and not through this method.
     */
    public ActionHandler<B> getPlayToneSequenceHandler(PlayToneOperationListener listener, PlayToneParams params){
        return null;
    }
}
