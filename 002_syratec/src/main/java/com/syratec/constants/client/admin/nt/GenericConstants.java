/*
 * Holds file-extension, punctuation, exception-fragment and preference strings for the nt admin
 * client, each fetched once from Messages during class initialization. The lookup name is this
 * class's fully qualified name, which differs from that of the GenericConstants in the parent
 * package, so the two classes request separate message sets.
 */
package com.syratec.constants.client.admin.nt;

import com.syratec.i18n.Messages;

public class GenericConstants {

	/**
	 * Must stay declared above the fields; static initializers run in textual order, and an
	 * initializer naming MESSAGES before this declaration would not compile.
	 */
	private static final Messages MESSAGES = Messages.getMessages(GenericConstants.class.getName());

	// Character constants
	public static final String CON_DOUBLE_QUOTE = MESSAGES.getString("CON_DOUBLE_QUOTE");

	public static final String CON_SPACE_PLUS_SPACE = MESSAGES.getString("CON_SPACE_PLUS_SPACE");

	// File fragment constants
	public static final String CON_DOT_HTM = MESSAGES.getString("CON_DOT_HTM");
	public static final String CON_DOT_HTML = MESSAGES.getString("CON_DOT_HTML");
	public static final String CON_DOT_WORKSHEET = MESSAGES.getString("CON_DOT_WORKSHEET");
	public static final String CON_DOT_TXT = MESSAGES.getString("CON_DOT_TXT");
	public static final String CON_DOT_STRING = MESSAGES.getString("CON_DOT_STRING");
	public static final String CON_HTM = MESSAGES.getString("CON_HTM");
	public static final String CON_HTML = MESSAGES.getString("CON_HTML");
	public static final String CON_DOT_FIVE9IVR = MESSAGES.getString("CON_DOT_FIVE9IVR");
	/**
	 * Lowercase and _CAPS variants are separate keys, so each spelling needs its own bundle entry.
	 */
	public static final String CON_DOT_FIVE9IVR_CAPS = MESSAGES.getString("CON_DOT_FIVE9IVR_CAPS");
	public static final String CON_FIVE9IVR = MESSAGES.getString("CON_FIVE9IVR");
	public static final String CON_FIVE9IVR_CAPS = MESSAGES.getString("CON_FIVE9IVR_CAPS");
	public static final String CON_CSV = MESSAGES.getString("CON_CSV");

	// Exception message fragment constants
	public static final String CON_JAVA_LANG_EXCEPTION = MESSAGES.getString("CON_JAVA_LANG_EXCEPTION");

	// Generic constants
	public static final String CON_TEST_FTP_FILE = MESSAGES.getString("CON_TEST_FTP_FILE");
	public static final String CON_COMMA_SPACE = MESSAGES.getString("CON_COMMA_SPACE");

	// Preference constants
	public static final String PREF_WIDTH = MESSAGES.getString("PREF_WIDTH");
	public static final String CON_DUP = MESSAGES.getString("CON_DUP");
}
