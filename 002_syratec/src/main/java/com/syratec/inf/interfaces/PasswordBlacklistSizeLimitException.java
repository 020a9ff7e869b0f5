/*
 * Blacklist failure whose reason is fixed to SIZE_LIMIT and which records the limit that was hit.
 * It takes no cause.
 */
package com.syratec.inf.interfaces;

public class PasswordBlacklistSizeLimitException extends PasswordBlacklistException {
	public PasswordBlacklistSizeLimitException(String msg, int sizeLimit, BlacklistedPasswordValue origin) {
		super(msg, Reason.SIZE_LIMIT, origin);
		this.sizeLimit = sizeLimit;
	}

	public int getSizeLimit() {
		return sizeLimit;
	}

	private static final long serialVersionUID = -4735515807037643724L;

	private final int sizeLimit;
}
