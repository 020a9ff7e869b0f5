/*
 * Fixed client text fragments, such as delimiters, brackets, file extensions and thread-pool
 * wording, are read from a message bundle named after this class instead of being written as
 * literals. Each value is fetched once during class initialization through the shared Messages
 * instance, using a key that matches the field name.
 */
package com.syratec.constants.client.nt;

import com.syratec.i18n.Messages;

/**
 * Non-translatable client fragments (separators, file extensions, thread names), loaded from
 * messages. The bundle is named after this class; each field reads the key spelled like it.
 */
public class GenericConstants {

	/**
	 * Declared before the fields, which use it while initializing in textual order.
	 */
	private static final Messages MESSAGES = Messages.getMessages(GenericConstants.class.getName());

	public static final String CON_BOLD_TEXT = MESSAGES.getString("CON_BOLD_TEXT");
	public static final String CON_C = MESSAGES.getString("CON_C");
	public static final String CON_CLOSE_BRACKET = MESSAGES.getString("CON_CLOSE_BRACKET");
	public static final String CON_COMMA = MESSAGES.getString("CON_COMMA");
	public static final String CON_COMMAND_COLON = MESSAGES.getString("CON_COMMAND_COLON");
	/**
	 * The no-argument CSVParser constructor takes its field delimiter from this value and its
	 * quote delimiter from the next one. Changing either bundle entry therefore changes the format
	 * that CSVExporter.doExport uses when it is given no parser.
	 */
	public static final String CON_DEFAULT_CSV_DELIM = MESSAGES.getString("CON_DEFAULT_CSV_DELIM");
	public static final String CON_DEFAULT_QUOTED_DELIM = MESSAGES.getString("CON_DEFAULT_QUOTED_DELIM");
	public static final String CON_EMAIL_ADDRESSES_DELIM = MESSAGES.getString("CON_EMAIL_ADDRESSES_DELIM");
	public static final String CON_EMPTY_STRING = MESSAGES.getString("CON_EMPTY_STRING");
	public static final String CON_FILE_EXT_WAV = MESSAGES.getString("CON_FILE_EXT_WAV");
	public static final String CON_FORWARD_SLASH_STRING = MESSAGES.getString("CON_FORWARD_SLASH_STRING");
	public static final String CON_INTERRUPTED_WAITING = MESSAGES.getString("CON_INTERRUPTED_WAITING");
	public static final String CON_INVALID_THREAD_POOL_REQ = MESSAGES.getString("CON_INVALID_THREAD_POOL_REQ");
	public static final String CON_OPEN_BRACKET = MESSAGES.getString("CON_OPEN_BRACKET");
	public static final String CON_OVERFLOWTHREAD = MESSAGES.getString("CON_OVERFLOWTHREAD");
	public static final String CON_PARAM_COLON_PARAM = MESSAGES.getString("CON_PARAM_COLON_PARAM");
	public static final String CON_POOLTHREAD = MESSAGES.getString("CON_POOLTHREAD");
	public static final String CON_Q = MESSAGES.getString("CON_Q");
	public static final String CON_SLASH_IDLE = MESSAGES.getString("CON_SLASH_IDLE");
	public static final String CON_WAV = MESSAGES.getString("CON_WAV");
}
