/*
 * Resolves admin-client strings once, when the class is first initialized, from the Messages
 * instance named after this class, and exposes them as static fields.
 */
package com.syratec.constants.client.admin;

import com.syratec.i18n.Messages;

public class GenericConstants {
	private static final Messages MESSAGES = Messages.getMessages(GenericConstants.class.getName());
	
	/**
	 * These fields are not final, so an assignment anywhere changes the text every later reader of
	 * that field sees.
	 */
	public static String CON_HTML_FILES = MESSAGES.getString("CON_HTML_FILES");
	public static String CON_IMPORT = MESSAGES.getString("CON_IMPORT");
	public static String CON_IVR_FILES = MESSAGES.getString("CON_IVR_FILES");
	public static String CON_NO = MESSAGES.getString("CON_NO");
	public static String CON_NONE = MESSAGES.getString("CON_NONE");
	public static String CON_TEXT_FILES = MESSAGES.getString("CON_TEXT_FILES");
	public static String CON_YES = MESSAGES.getString("CON_YES");
}
