/*
 * Pairs the response bytes with the charset name needed to decode them; both must be non-null, and
 * getBytes returns the stored array rather than a copy.
 */
package com.syratec.cti.verint.ris.impl;

import com.google.common.base.Preconditions;

/**
 * RIS response as bytes and its charset 
 */
final class RawRISResponse {

	private final byte[] bytes;
	private final String charset;

	public RawRISResponse(byte[] bytes, String charset) {
		this.bytes = Preconditions.checkNotNull(bytes);
		this.charset = Preconditions.checkNotNull(charset);
	}
	
	public byte[] getBytes() {
		return bytes;
	}
	
	public String getCharset() {
		return charset;
	}
}
