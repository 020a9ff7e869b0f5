package com.syratec.telecom.async.handler;

import com.syratec.telecom.DetectionSummary;
import com.syratec.telecom.RecordParams;
import com.syratec.telecom.RecordResultCause;
import com.syratec.telecom.ac.ACContext;
import com.syratec.telecom.async.ActionType;
import com.syratec.telecom.async.RequestEngine;
import com.syratec.telecom.interfaces.RecordOperationListener;

/**
 * Record handler; gathers detection summary, length and recording time for the final result.
 */
public abstract class RecordHandler<B> extends BaseActionHandler<B, RecordOperationListener, RecordParams> {

    /**
     * May stay null; it is passed to the result as it is.
     */
    DetectionSummary ds = null;
    long length = 0L;
    long recordingTime = 0L;

    public void setDetectionSummary(DetectionSummary dsum) {
        ds = dsum;
    }

    public DetectionSummary getDetectionSummary() {
        return ds;
    }

    public void setLength(long length) {
        this.length = length;
    }

    /**
     * Sets recording time, it will be passed to the record result in notify
     *
     * @param time to set if it has not been set yet (recordingTime <= 0)
     */
    public void updateRecordingTime(long time) {
        // Any value of zero or less counts as unset, so a later non-positive time can still be
        // replaced.
        if (this.recordingTime <= 0) { // Only first time can lead to a set of value
            this.recordingTime = time;
        }
    }

    /**
     * Gets recording time
     *
     * @return recording time, if no recording time yet - 0
     */
    public long getRecordingTime() {
        return recordingTime;
    }

    public RecordHandler(RequestEngine<B> engine, RecordOperationListener listener, RecordParams params,
                         String logPrefix, ACContext ctx) {
        super(ActionType.RECORD, engine, listener, params, logPrefix, ctx);
    }

    @Override
    protected final void sendNotify(int cause) {
        RecordResultCause result = new RecordResultCause(cause, ds, length, recordingTime);
        // The G711 flag is true only for RECORD_PLAY_CODEC; a null codec type would throw here.
        result.setRecordingInG711(getParams().getCodecType().equals(RecordParams.RecordCodecType.RECORD_PLAY_CODEC));
        getListener().onRecordResult(result);
        // The listener gets the record result before onTransmissionEnded.
        getListener().onTransmissionEnded();
    }
}
