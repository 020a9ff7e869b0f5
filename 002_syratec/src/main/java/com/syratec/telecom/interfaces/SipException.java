package com.syratec.telecom.interfaces;

/**
 * Commons exception class in the telecom/SIP application service.
 *
 */
public class SipException extends TelecomException {

    /**
     * Constructor for the SipException object
     *
     * @param msg
     *            Description of Parameter
     */
    public SipException(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying failure as the cause so its stack trace is not lost.
     */
    public SipException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
