/*
 * Checked exception that can carry the extension text that was rejected; only the two-argument
 * constructor sets it, so getExtension returns null after either shorter constructor.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: extension incorrect format.
 */
public class ExtensionIncorrectFormatException extends Exception {

    private static final long serialVersionUID = 1L;

    private String extension;

    public ExtensionIncorrectFormatException() {
    }

    public ExtensionIncorrectFormatException(String message) {
        super(message);
    }

    public ExtensionIncorrectFormatException(String message, String extension) {
        super(message);
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
