package com.syratec.telecom;

/**
 * Thrown when the call is hung up; may carry the bytes recorded before the
 * hangup.
 */
public class HangupException extends Exception {

	protected byte[] bytes = null;

	public HangupException() {
	}

	public HangupException(byte[] bytes) {
		this.bytes = bytes;
	}

	/**
	 * Null when thrown with the no-argument constructor; the array is returned as stored, not
	 * copied.
	 */
	public byte[] getRecordedBytesAtTimeOfHangup() {
		return bytes;
	}
}
