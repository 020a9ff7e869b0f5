/*
 * Base for analyze actions, which report through sendAnalyzeResult rather than the generic cause
 * notification; the sendNotify override here does nothing.
 */
package com.syratec.telecom.async.handler;

import com.syratec.telecom.AnalyzeParams;
import com.syratec.telecom.AnalyzeType;
import com.syratec.telecom.ac.ACContext;
import com.syratec.telecom.async.ActionType;
import com.syratec.telecom.async.RequestEngine;
import com.syratec.telecom.interfaces.AnalyzeListener;

public abstract class AnalyzeHandler<B> extends BaseActionHandler<B, AnalyzeListener, AnalyzeParams> {

    public AnalyzeHandler(RequestEngine<B> engine, AnalyzeListener listener, AnalyzeParams params,
                          String logPrefix, ACContext ctx) {
        super(ActionType.ANALYZE, engine, listener, params, logPrefix, ctx);
    }

    protected final void sendAnalyzeResult(AnalyzeType type, int result, String info) {
        // Timers are cancelled on every result, including one that leaves the action open.
        stopTimers();
        getListener().onAnalyzeResult(type, result, info);
        // Check for AM result type
        boolean stopEngine = false;
        // The action ends on a TONE result, when AM tone detection is off, or on any result other
        // than 2. Only a non-tone result of 2 with detection on skips onTransmissionEnded and
        // onFinishAnalyze.
        if (type == AnalyzeType.TONE || !getParams().isAMToneDetectionEnabled()) {
            stopEngine = true;
        } else if (result != 2) {
            stopEngine = true;
        }
        if (stopEngine) {
            getListener().onTransmissionEnded();
            onFinishAnalyze();
        }
    }

    public final void onRequestError(String info) {
        // Reported as a VOICE result with value -1.
        sendAnalyzeResult(AnalyzeType.VOICE, -1, info);
    }

    public void onFinishAnalyze() {
    }

    @Override
    protected final void sendNotify(int cause) {
    }
}
