package com.syratec.cc.interfaces;

/**
 * Reported by the server: upload prompt.
 */
public class UploadPromptException extends Exception {

    /**
     * Kept fixed so server and clients share the serial form.
     */
    private static final long serialVersionUID = 1L;

    public UploadPromptException() {
    }

    public UploadPromptException(String message) {
        super(message);
    }
}
