package com.syratec.inf.report.interfaces;

import com.syratec.inf.interfaces.InfException;

/**
 * The result of the report run does not exist.
 */
public class ReportResultNotFoundException extends InfException {
    private static final long serialVersionUID = 1L;

    /**
     * Thrown by ReportUtil.getReportResults for an unknown or null task id.
     */
    public ReportResultNotFoundException(String message) {
        super(message);
    }
}
