/*
 * AuthException raised when a challenge uses a scheme other than Digest; it keeps the scheme so
 * that callers can report it.
 */
package com.syratec.telecom.jsip.auth;

public class UnknownSchemeException extends AuthException {
	private final String scheme;
	
	public UnknownSchemeException(String msg, String scheme) {
		super(msg);
		this.scheme = scheme;
	}
	
	public UnknownSchemeException(String msg, String scheme, final Throwable cause) {
		super(msg, cause);
		this.scheme = scheme;
	}

	public String getScheme() {
		return scheme;
	}
}
