/*
 * AuthException raised when a challenge's qop list has no recognized token; it keeps the full qop
 * string.
 */
package com.syratec.telecom.jsip.auth;

public class UnknownQopException extends AuthException {
	private final String qop;
	
	public UnknownQopException(String msg, String qop) {
		super(msg);
		this.qop = qop;
	}
	
	public UnknownQopException(String msg, String qop, final Throwable cause) {
		super(msg, cause);
		this.qop = qop;
	}

	public String getQop() {
		return qop;
	}
}
