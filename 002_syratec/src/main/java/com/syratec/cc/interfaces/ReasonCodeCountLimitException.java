/*
 * Checked exception that carries, besides its message, the reason code type and the numeric limit
 * involved; only the three-argument constructor sets them.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.ReasonCodeType;


/**
 * Reported by the server: reason code count limit.
 */
public class ReasonCodeCountLimitException extends Exception {

    private static final long serialVersionUID = 1L;

    private ReasonCodeType reasonCodeType;
    private int limit;

    public ReasonCodeCountLimitException() {
    }

    public ReasonCodeCountLimitException(String message) {
        super(message);
    }

    public ReasonCodeCountLimitException(String message, ReasonCodeType reasonCodeType, int limit) {
        super(message);
        this.reasonCodeType = reasonCodeType;
        this.limit = limit;
    }

    public ReasonCodeType getReasonCodeType() {
        return reasonCodeType;
    }

    /**
     * Stays 0 when a shorter constructor was used, so 0 cannot be told apart from an unset limit.
     */
    public int getLimit() {
        return limit;
    }
}
