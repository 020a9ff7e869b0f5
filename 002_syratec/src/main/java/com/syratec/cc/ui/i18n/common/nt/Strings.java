package com.syratec.cc.ui.i18n.common.nt;

import com.syratec.i18n.Messages;

/**
 * Non-translatable strings shared by the desktop client's modules, loaded from the bundle named
 * after this class; each field reads the key spelled like it.
 */
public class Strings {

	private static final Messages MESSAGES = Messages.getMessages(Strings.class.getName());

	public static final String TEXT_EMPTY_STRING = MESSAGES.getString("TEXT_EMPTY_STRING");
	public static final String TEXT_PERCENT = MESSAGES.getString("TEXT_PERCENT");
}
