package com.syratec.constants.client.nt;

import com.syratec.i18n.Messages;

/**
 * Non-translatable client message patterns, loaded from messages. The bundle is named after this
 * class; each field reads the key spelled like it.
 */
public class MessageConstants {

	private static final Messages MESSAGES = Messages.getMessages(MessageConstants.class.getName());

	public static final String MSG_GETPROFILEATTRIBUTES = MESSAGES.getString("MSG_GETPROFILEATTRIBUTES");
	public static final String MSG_GET_USERS_LOGGED_IN = MESSAGES.getString("MSG_GET_USERS_LOGGED_IN");
}
