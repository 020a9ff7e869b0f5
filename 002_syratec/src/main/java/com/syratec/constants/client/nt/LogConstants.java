package com.syratec.constants.client.nt;

import com.syratec.i18n.Messages;

/**
 * Non-translatable client log patterns, loaded from messages. The bundle is named after this
 * class; each field reads the key spelled like it.
 */
public class LogConstants {

	/**
	 * Must stay above the fields below: static initializers run in textual order, so moving it
	 * down would leave it null when the fields read it.
	 */
	private static final Messages MESSAGES = Messages.getMessages(LogConstants.class.getName());

	public static final String LOG_ACTIVE_THREAD_COUNT = MESSAGES.getString("LOG_ACTIVE_THREAD_COUNT");
	public static final String LOG_REAL_THREAD_COUNT = MESSAGES.getString("LOG_REAL_THREAD_COUNT");
	public static final String LOG_THREAD_TERMINATED = MESSAGES.getString("LOG_THREAD_TERMINATED");
	public static final String LOG_UNHANDLED_EXCEPTION = MESSAGES.getString("LOG_UNHANDLED_EXCEPTION");
}
