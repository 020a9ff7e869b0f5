package com.syratec.telecom.interfaces;

/**
 * Base checked exception for telecom operations; RtpException and SipException extend it.
 */
public class TelecomException extends Exception {
	/** Constructor for the TelecomException object
	 * 
	 * @param msg
	 *            description of Parameter
	 */
	public TelecomException(String msg) {
		super(msg);
	}
	
	/** Constructor for the TelecomException object
	 * 
	 * @param msg
	 *            description of Parameter
	 */
	public TelecomException(String msg, Throwable mediaSrvException) {
		// Keeps the underlying failure as the cause so the full stack trace is not lost.
		super(msg, mediaSrvException);
	}
}
