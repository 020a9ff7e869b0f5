/*
 * RISRequestImpl throws this for URI, connection and HTTP read failures, and the management
 * classes wrap it in their own exceptions.
 */
package com.syratec.cti.verint.ris.impl;

/**
 * Signals that RIS request execution has failed
 */
@SuppressWarnings("serial")
class RISRequestException extends Exception {
	
	public RISRequestException(Throwable cause) {
		super(cause);
	}
	
	public RISRequestException(String message) {
		super(message);
	}
	
	public RISRequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
