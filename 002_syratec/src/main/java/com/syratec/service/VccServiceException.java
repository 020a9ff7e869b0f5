/*
 * Unchecked exception for service manager failures, optionally wrapping a cause.
 */
package com.syratec.service;

public class VccServiceException extends RuntimeException {
	public VccServiceException(String msg) {
		super(msg);
	}
	public VccServiceException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
