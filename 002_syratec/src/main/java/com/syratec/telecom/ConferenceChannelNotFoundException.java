/*
 * Checked exception carrying a message and, through its second constructor, an underlying cause.
 */
package com.syratec.telecom;

public class ConferenceChannelNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConferenceChannelNotFoundException(String msg) {
		super(msg);
	}
	
	public ConferenceChannelNotFoundException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
