package com.syratec.sat.carriergroup.pstnnetcausemapping;

import com.syratec.cc.interfaces.DialResult;

/**
 * The dial results a PSTN net cause can be mapped to: the results of a call that did not
 * connect, with the dial event codes of {@link DialResult}.
 */
public enum PstnNetCauseDialResult {
    UNKNOWN_ERROR(DialResult.UNKNOWN_ERROR),
    DIAL_ERROR(DialResult.DIAL_ERROR),
    BUSY(DialResult.BUSY),
    NO_ANSWER(DialResult.NO_ANSWER),
    NO_DIALTONE(DialResult.NO_DIALTONE),
    HARDWARE_TIMEOUT(DialResult.HARDWARE_TIMEOUT),
    OPERATOR_INTERCEPT(DialResult.OPERATOR_INTERCEPT),
    RESOURCE_UNAVAILABLE(DialResult.RESOURCE_UNAVAILABLE),
    HANGUP(DialResult.HANGUP);

    private final DialResult dialResult;

    PstnNetCauseDialResult(DialResult dialResult) {
        this.dialResult = dialResult;
    }

    /**
     * The code is read from DialResult each time, so it follows that class's values.
     */
    public int getDialEvent() {
        return dialResult.getDialEvent();
    }

    /** The result of the dial event code; UNKNOWN_ERROR for a code that is not one of these, or null. */
    public static PstnNetCauseDialResult getDialResultByDialEvent(Integer dialEvent) {
        if (dialEvent != null) {
            for (PstnNetCauseDialResult result : values()) {
                // The Integer is unboxed for ==; the null check above keeps this from throwing.
                if (result.getDialEvent() == dialEvent) {
                    return result;
                }
            }
        }
        // A missing or unmatched code falls back here, so the result is never null.
        return UNKNOWN_ERROR;
    }
}
