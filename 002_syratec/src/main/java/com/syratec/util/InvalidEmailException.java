/*
 * Checked exception that carries the rejected address and the reason code, so a caller can react
 * to the code instead of parsing the message.
 */
package com.syratec.util;

/**
 * An e-mail address is not valid; the reason code tells why.
 */
public class InvalidEmailException extends Exception {

    private static final long serialVersionUID = 1L;

    public enum ReasonCode {
        INVALID_EMAIL,
        EMAIL_TOO_LONG
    }

    private final String email;
    private final ReasonCode code;

    public InvalidEmailException(String email, ReasonCode code) {
        // The message is the code's name, then ": ", then the address, e.g. EMAIL_TOO_LONG
        // followed by the text that was too long.
        super(code + ": " + email);
        this.email = email;
        this.code = code;
    }

    public String getEmail() {
        return email;
    }

    public ReasonCode getCode() {
        return code;
    }
}
