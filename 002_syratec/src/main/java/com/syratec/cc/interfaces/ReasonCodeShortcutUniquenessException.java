/*
 * Checked exception for a shortcut already taken by another reason code; shortcut holds the
 * shortcut as text and usedByReasonCode the other reason code, both set only by the three-argument
 * constructor and null otherwise.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: reason code shortcut uniqueness.
 */
public class ReasonCodeShortcutUniquenessException extends Exception {

    private static final long serialVersionUID = 1L;

    private String shortcut;
    private String usedByReasonCode;

    public ReasonCodeShortcutUniquenessException() {
    }

    public ReasonCodeShortcutUniquenessException(String message) {
        super(message);
    }

    public ReasonCodeShortcutUniquenessException(String message, String shortcut, String usedByReasonCode) {
        super(message);
        this.shortcut = shortcut;
        this.usedByReasonCode = usedByReasonCode;
    }

    public String getShortcut() {
        return shortcut;
    }

    public String getUsedByReasonCode() {
        return usedByReasonCode;
    }
}
