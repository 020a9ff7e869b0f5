package com.syratec.cc.ui.i18n.agent;

import com.syratec.i18n.Messages;

/**
 * Texts of the agent client, loaded from messages. The bundle is named after this class; each
 * field reads the key spelled like it.
 */
public class MessageConstants {

	private static final Messages MESSAGES = Messages.getMessages(MessageConstants.class.getName());

	public static final String MSG_ABOUT_AGENT_BUILD_ID = MESSAGES.getString("MSG_ABOUT_AGENT_BUILD_ID");
	public static final String MSG_ABOUT_AGENT_VERSION_ID = MESSAGES.getString("MSG_ABOUT_AGENT_VERSION_ID");
}
