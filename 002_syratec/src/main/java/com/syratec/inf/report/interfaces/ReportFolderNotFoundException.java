/*
 * Signals that a report folder is missing; it carries only a message, with no cause.
 */
package com.syratec.inf.report.interfaces;

import com.syratec.inf.interfaces.InfException;

/**
 * The report folder does not exist.
 */
public class ReportFolderNotFoundException extends InfException {
    private static final long serialVersionUID = 1L;

    public ReportFolderNotFoundException(String message) {
        super(message);
    }
}
