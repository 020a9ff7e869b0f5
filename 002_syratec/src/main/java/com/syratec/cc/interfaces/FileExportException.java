/*
 * An exception that can carry a FileExportExceptionCause, one of two enum values, next to its
 * message.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: file export.
 */
public class FileExportException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Null unless the two-argument constructor sets it, so a switch on it throws
     * NullPointerException for exceptions built without a cause.
     */
    private FileExportExceptionCause exportExceptionCause;

    public FileExportException() {
    }

    public FileExportException(String message) {
        super(message);
    }

    public FileExportException(String message, FileExportExceptionCause exportExceptionCause) {
        super(message);
        this.exportExceptionCause = exportExceptionCause;
    }

    public FileExportExceptionCause getExportExceptionCause() {
        return exportExceptionCause;
    }

    public enum FileExportExceptionCause {
        EXPORT_SERVICE_NOT_FOUND,
        FTP_ROLE_SERVER_NOT_FOUND
    }
}
