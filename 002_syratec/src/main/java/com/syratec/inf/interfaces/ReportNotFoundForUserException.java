package com.syratec.inf.interfaces;

/**
 * The report is not available to the user.
 */
public class ReportNotFoundForUserException extends InfException {
    /**
     * Fixed so serialized instances stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    public ReportNotFoundForUserException(String message) {
        super(message);
    }
}
