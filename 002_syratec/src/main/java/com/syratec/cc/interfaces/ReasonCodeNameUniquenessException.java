/*
 * Checked exception for a reason code name that is not unique; reasonCodeName holds the name only
 * when the two-argument constructor is used and is null otherwise.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: reason code name uniqueness.
 */
public class ReasonCodeNameUniquenessException extends Exception {

    private static final long serialVersionUID = 1L;

    private String reasonCodeName;

    public ReasonCodeNameUniquenessException() {
    }

    public ReasonCodeNameUniquenessException(String message) {
        super(message);
    }

    public ReasonCodeNameUniquenessException(String message, String reasonCodeName) {
        super(message);
        this.reasonCodeName = reasonCodeName;
    }

    public String getReasonCodeName() {
        return reasonCodeName;
    }
}
