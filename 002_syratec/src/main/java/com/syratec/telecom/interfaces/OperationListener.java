/*
 * Defines the base callback contract for asynchronous operations and nests blocking adapters built
 * on SyncListener. Each adapter turns its callback into onResult, which stores a value and
 * releases a caller waiting in getResult. RtpListener, DigitListener, RecordListener and
 * PlayListener complete on their result callback; DialListener instead gathers dial and analyze
 * results and completes only on onTransmissionEnded.
 */
package com.syratec.telecom.interfaces;

import com.syratec.inf.SecureValue;
import com.syratec.telecom.AnalyzeType;
import com.syratec.telecom.CallData;
import com.syratec.telecom.DialEvent;
import com.syratec.telecom.DialParams;
import com.syratec.telecom.RecordResultCause;
import com.syratec.telecom.ResultCause;

/**
 * Interface OperationListener is used for asynchronous event propagation
 * to the user. User must register the handler implementing this event to
 * receive propagation messages from the method dispatching this event.
 *
 */
public interface OperationListener extends java.util.EventListener {

    /**
     * Blocks a caller until an RTP accept result arrives; the call id is only logged.
     */
    public static class RtpListener extends SyncListener<Integer> implements RtpOperationListener {

        public RtpListener(org.jboss.logging.Logger log, String logId) {
            super(log, logId);
        }

        public void onAcceptResult(Integer result, ResultCause cause, String callid) {
            if (getLogger().isDebugEnabled()) {
                getLogger().debug(getLogId() + " On rtp result - result = " + result + " cause = " + cause + " callId=" + callid);
            }
            // SyncListener.onResult keeps only the result, so the cause code passed here is not
            // stored.
            onResult(result, cause.getCause());
        }
    }

    public static class DigitListener extends SyncListener<SecureValue> implements DigitOperationListener {

        public DigitListener(org.jboss.logging.Logger log, String logId) {
            super(log, logId);
        }

        public void onDigitResult(SecureValue digits, ResultCause cause) {
            if (getLogger().isDebugEnabled()) {
                getLogger().debug(getLogId() + " On digit result - digits = " + digits + " cause = " + cause);
            }
            onResult(digits, cause.getCause());
        }
    }

    public static class RecordListener extends SyncListener<Integer> implements RecordOperationListener {

        public RecordListener(org.jboss.logging.Logger log, String logId) {
            super(log, logId);
        }

        public void onRecordResult(RecordResultCause cause) {
            if (getLogger().isDebugEnabled()) {
                getLogger().debug(getLogId() + " On record result - cause = " + cause);
            }
            // Recording yields no value, so a fixed 0 stands in as the result and only the release
            // of the waiter matters.
            onResult(new Integer(0), cause.getCause());
        }
    }

    public static class PlayListener extends SyncListener<Long> implements PlayOperationListener {

        public PlayListener(org.jboss.logging.Logger log, String logId) {
            super(log, logId);
        }

        public void onPlayResult(Long playTime, ResultCause cause) {
            if (getLogger().isDebugEnabled()) {
                getLogger().debug(getLogId() + " On play result - cause = " + cause);
            }
            // The play time becomes the value that getResult returns.
            onResult(playTime, cause.getCause());
        }
    }

    public static class DialListener extends SyncListener<CallData> implements DialOperationListener {

        private final DialParams params;
        /**
         * Both fields are filled by the dial and analyze callbacks and passed to onResult only
         * when onTransmissionEnded runs.
         */
        private CallData data = null;
        private int cause = 0;

        public DialListener(org.jboss.logging.Logger log, String logId, DialParams params) {
            super(log, logId);
            this.params = params;
        }

        /**
         * Records the dial outcome without releasing the waiter; a later VOICE analyze result may
         * overwrite data.iVal and reset the cause.
         */
        public synchronized void onDialResult(CallData data, ResultCause cause) {
            if (getLogger().isDebugEnabled()) {
                getLogger().debug(getLogId() + "On dial result - data = " + data + ", cause = " + cause);
            }
            this.data = data;
            this.cause = cause.getCause();
        }

        public synchronized void onAnalyzeResult(AnalyzeType type, int result, String callid) {
            if (getLogger().isDebugEnabled()) {
                getLogger().debug(getLogId() + "On " + type + " analyze result - "
                        + (type == AnalyzeType.VOICE ? DialEvent.eventToStr(result) : ResultCause.causeToString(result)) + " callid=" + callid);
            }
            // VOICE stores the analyze event in data.iVal, creating CallData when no dial result
            // came first; TONE keeps data as is; any other type returns early and leaves the cause
            // unchanged.
            switch (type) {
                case VOICE:
                    if (data != null) {
                        data.iVal = result;
                    } else {
                        data = new CallData(result);
                    }
                    break;
                case TONE:
                    break;
                default:
                    return;
            }
            // Reached for VOICE and TONE only: an analyze result of either type resets the cause
            // to 0, so an earlier dial cause such as 5 is no longer reported.
            this.cause = 0;
        }

        public synchronized void onTransmissionEnded() {
            if (getLogger().isDebugEnabled()) {
                getLogger().debug(getLogId() + "On transmission ended");
            }
            // Only here is the latch released, handing over whatever data the earlier callbacks
            // left, which is null if neither a dial result nor a VOICE analyze result came.
            onResult(data, cause);
        }
    }

    /**
     * DialListener uses this callback as its completion point; the other adapters ignore it
     * through SyncListener.
     */
    public abstract void onTransmissionEnded();

    public void onNetworkError();
} // OperationalListener class
