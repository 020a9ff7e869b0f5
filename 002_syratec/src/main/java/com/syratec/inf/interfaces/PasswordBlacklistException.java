/*
 * Checked exception for blacklisted-password operations, carrying a Reason code, the blacklisted
 * password value involved and an optional cause. The message-only constructor leaves both reason
 * and origin null, so callers must allow for a null Reason.
 */
package com.syratec.inf.interfaces;

public class PasswordBlacklistException extends Exception {

	public enum Reason { DUPLICATE_VALUE, INVALID_VALUE, SIZE_LIMIT, NOT_FOUND, FAILED_TO_CREATE, FAILED_TO_UPDATE, FAILED_TO_REMOVE }

	public PasswordBlacklistException(String msg, Reason reason, BlacklistedPasswordValue origin, Throwable cause) {
		super(msg, cause);
		this.reason = reason;
		this.origin = origin;
	}

	public PasswordBlacklistException(String msg, Reason reason, BlacklistedPasswordValue origin) {
		super(msg);
		this.reason = reason;
		this.origin = origin;
	}
	
	public PasswordBlacklistException(String msg) {
		this(msg, null, null);
	}

	public Reason getReason() {
		return reason;
	}

	public BlacklistedPasswordValue getOrigin() {
		return origin;
	}

	private static final long serialVersionUID = -1140379121618479994L;

	private final Reason reason;
	private final BlacklistedPasswordValue origin;
}
