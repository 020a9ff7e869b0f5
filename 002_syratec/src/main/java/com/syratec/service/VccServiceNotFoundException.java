/*
 * Narrower unchecked VccServiceException, so handlers catching the base type also catch it.
 */
package com.syratec.service;

public class VccServiceNotFoundException extends VccServiceException {
	public VccServiceNotFoundException(String msg) {
		super(msg);
	}
	public VccServiceNotFoundException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
