package com.syratec.constants.client;

import com.syratec.i18n.Messages;

/**
 * Texts of client log entries and internal error messages, loaded from messages. The bundle is
 * named after this class; each field reads the key spelled like it.
 */
public class LogConstants {

	private static final Messages MESSAGES = Messages.getMessages(LogConstants.class.getName());

	/**
	 * A failure in getString here fails class initialization; later uses then get
	 * NoClassDefFoundError.
	 */
	public static final String LOG_FLAG_BIT_ZERO_SIXTYTHREE = MESSAGES.getString("LOG_FLAG_BIT_ZERO_SIXTYTHREE");
	public static final String LOG_ITEMNAME_NULL = MESSAGES.getString("LOG_ITEMNAME_NULL");
}
