/*
 * Checked exceptions that SwingAutoExportService passes to a handler's onExportFailure: one for a
 * request made while an export is running, one for an interrupted wait. Code outside the package
 * creates them through the static factories.
 */
package com.syratec.cc.ui.ivr.autoexport.service;

public abstract class AutoExportException extends Exception {
    AutoExportException(String message) {
        super(message);
    }

    public static class ExportAlreadyInProgressException extends AutoExportException {
        protected ExportAlreadyInProgressException() {
            super("Export is already in progress");
        }
    }

    public static ExportAlreadyInProgressException exportAlreadyInProgress() {
        return new ExportAlreadyInProgressException();
    }

    public static class ExportInterruptedException extends AutoExportException {
        protected ExportInterruptedException() {
            super("Export was interrupted");
        }
    }

    public static ExportInterruptedException exportInterrupted() {
        return new ExportInterruptedException();
    }
}
