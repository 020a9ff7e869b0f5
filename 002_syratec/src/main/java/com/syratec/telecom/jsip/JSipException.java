/*
 * Checked exception carrying a numeric code, an optional server transaction and optional extra
 * headers, with one constructor for each combination. Code and transaction can be changed after
 * construction, but the header collection is fixed.
 */
package com.syratec.telecom.jsip;

import java.util.Collection;

import javax.sip.ServerTransaction;
import javax.sip.header.Header;

public class JSipException extends Exception {
	/**
	 * Defaults to 500 for every constructor that takes no code argument.
	 */
	private int code = 500;
	/**
	 * Null unless it is passed to the three-argument constructor or set later through
	 * setServerTransaction.
	 */
	private ServerTransaction uas = null;
	/**
	 * Only the two constructors that take a collection set this; it keeps the caller's reference,
	 * and every other constructor leaves it null.
	 */
	private final Collection<Header> extraHeaders;

	public JSipException() {
		extraHeaders = null;
	}

	public JSipException(String message) {
		super(message);
		extraHeaders = null;
	}

	public JSipException(String message, int code) {
		super(message);
		this.code = code;
		this.extraHeaders = null;
	}

	public JSipException(String message, int code, ServerTransaction uas) {
		super(message);
		this.code = code;
		this.uas = uas;
		this.extraHeaders = null;
	}

	public JSipException(String message, int code, Collection<Header> extraHeaders) {
		super(message);
		this.code = code;
		this.extraHeaders = extraHeaders;
	}

	public JSipException(String message, Throwable cause) {
		super(message, cause);
		this.extraHeaders = null;
	}

	public JSipException(String message, Throwable cause, int code) {
		super(message, cause);
		this.code = code;
		this.extraHeaders = null;
	}

	public JSipException(String message, Throwable cause, int code, Collection<Header> extraHeaders) {
		super(message, cause);
		this.code = code;
		this.extraHeaders = extraHeaders;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public ServerTransaction getServerTransaction() {
		return uas;
	}

	public void setServerTransaction(ServerTransaction uas) {
		this.uas = uas;
	}

	public Collection<Header> getExtraHeaders() {
		return extraHeaders;
	}
}
