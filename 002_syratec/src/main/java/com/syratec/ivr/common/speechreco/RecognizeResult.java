/*
 * Interprets one recognition outcome as a failure flag, an event type and a numeric completion
 * code. The constructor runs translateResult once, and nothing changes those fields afterwards, so
 * the getters only report what was decided at construction.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.modules.data.RecognitionEvent.EventType;
import com.syratec.telecom.ResultCause;

import java.util.StringTokenizer;

public class RecognizeResult {
    /**
     * These codes are compared with the first token of the completion cause string.
     */
    public static final int NO_MATCH_CODE = 1;
    public static final int GRAMMAR_COMPILATION_FAILURE_CODE = 5;
    public static final int RECOGNIZER_ERROR = 6;
    public static final int SPEECH_TOO_EARLY_CODE = 7;
    public static final int URI_FAILURE_CODE = 9;
    public static final int SEMANTICS_FAILURE_CODE = 12;
    public static final int PARTIAL_MATCH_CODE = 13;
    public static final int PARTIAL_MATCH_MAXTIME_CODE = 14;
    public static final int NO_MATCH_MAXTIME = 15;

    private SecureValue result;
    private ResultCause cause;
    private EventType event;
    private boolean operationFailed;
    private String completionCause;
    private int completionCode;


    public RecognizeResult(SecureValue result, ResultCause cause, String completionCause) {
        this.result = result;
        this.cause = cause;
        this.completionCause = completionCause;
        translateResult();
    }


    /**
     * There are three outcomes. A listed telephony cause marks a failure with no event. Otherwise
     * an empty result yields NO_INPUT, NO_MATCH or a failure, depending on the completion code.
     * Any non-empty result counts as success with no event. The cause must be non-null, since
     * getCause is called on it.
     */
    private void translateResult() {
        if (cause.getCause() == ResultCause.CAUSE_BUSY
                || cause.getCause() == ResultCause.CAUSE_HARDWARE_ERROR
                || cause.getCause() == ResultCause.CAUSE_INTERCEPT
                || cause.getCause() == ResultCause.CAUSE_TIMEOUT
                || cause.getCause() == ResultCause.CAUSE_UNSUPPORTED) {
            // bad grammar or server error
            operationFailed = true;
        } else {
            if (SecureValue.isNull(result)) {
                event = EventType.NO_INPUT;
                if (completionCause != null) {
                    // Only the first space-separated token is read. Example: "001 no-match" parses
                    // to 1 and gives NO_MATCH. "005 failure" parses to 5, sets the failure flag
                    // and clears the event. Any other number, such as 13, keeps NO_INPUT.
                    StringTokenizer tks = new StringTokenizer(completionCause.trim(), " ");
                    if (tks.hasMoreTokens()) {
                        try {
                            // The parsed code is stored even when it falls in neither group. It
                            // stays 0 when the token is not a number, when the completion cause is
                            // null, or when the result is non-empty.
                            completionCode = Integer.parseInt(tks.nextToken());
                            if (completionCode == NO_MATCH_CODE
                                    || completionCode == SPEECH_TOO_EARLY_CODE
                                    || completionCode == SEMANTICS_FAILURE_CODE
                                    || completionCode == NO_MATCH_MAXTIME) {
                                event = EventType.NO_MATCH;
                            }
                            if (completionCode == URI_FAILURE_CODE // bad grammar
                                    || completionCode == GRAMMAR_COMPILATION_FAILURE_CODE // system error or bad grammar
                                    || completionCode == RECOGNIZER_ERROR) { // system error
                                operationFailed = true;
                                event = null;
                            }
                        } catch (NumberFormatException exc) {
                            // completion cause is not a number. Do nothing.
                        }
                    }
                }
            } else {
                // if there is not null  result we should think that it is good.
                    event = null;
                    operationFailed = false;
            }
        }

    }

    public SecureValue getResult() {
        return result;
    }

    public ResultCause getCause() {
        return cause;
    }

    public int getCompletionCode() {
        return completionCode;
    }

    public EventType getEventType() {
        return event;
    }

    public boolean isOperationFailed() {
        return operationFailed;
    }

    @Override
    public String toString() {
        return "{ResultCause=" + cause + ", event=" + event + ", Completion cause=" + completionCause
                + ", completion code=" + completionCode + ", failed=" + operationFailed
                + ". Result passed from server: " + result +
                '}';
    }
}
