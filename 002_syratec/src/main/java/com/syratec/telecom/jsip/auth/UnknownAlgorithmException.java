/*
 * AuthException raised when a challenge names a digest algorithm that Challenge cannot handle; it
 * keeps that algorithm string for callers.
 */
package com.syratec.telecom.jsip.auth;

public class UnknownAlgorithmException extends AuthException {
	private final String algorithm; 
	
	public UnknownAlgorithmException(String msg, String algorithm) {
		super(msg);
		this.algorithm = algorithm;
	}
	
	public UnknownAlgorithmException(String msg, String algorithm, final Throwable cause) {
		super(msg, cause);
		this.algorithm = algorithm;
	}

	public String getAlgorithm() {
		return algorithm;
	}
}
