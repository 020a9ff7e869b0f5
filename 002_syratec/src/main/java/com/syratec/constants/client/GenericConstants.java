package com.syratec.constants.client;

import com.syratec.i18n.Messages;

/**
 * Generic client texts, loaded from messages. The bundle is named after this class; each field
 * reads the key spelled like it.
 */
public class GenericConstants {

	/**
	 * Each text is read once, when the class is initialized. Later changes to the bundle are not
	 * seen.
	 */
	private static final Messages MESSAGES = Messages.getMessages(GenericConstants.class.getName());

	public static final String CON_DEFAULT = MESSAGES.getString("CON_DEFAULT");
	public static final String CON_TEST = MESSAGES.getString("CON_TEST");
}
