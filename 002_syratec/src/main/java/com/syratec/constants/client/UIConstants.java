package com.syratec.constants.client;

import com.syratec.i18n.Messages;

/**
 * Client UI labels, loaded from messages. The bundle is named after this class; each field reads
 * the key spelled like it.
 */
public class UIConstants {

	private static final Messages MESSAGES = Messages.getMessages(UIConstants.class.getName());

	public static final String BUTTON_ADD = MESSAGES.getString("BUTTON_ADD");
	public static final String BUTTON_CANCEL = MESSAGES.getString("BUTTON_CANCEL");
	public static final String BUTTON_EDIT = MESSAGES.getString("BUTTON_EDIT");
	public static final String BUTTON_OK = MESSAGES.getString("BUTTON_OK");
	public static final String BUTTON_REMOVE = MESSAGES.getString("BUTTON_REMOVE");
	public static final String BUTTON_SAVE_STRING = MESSAGES.getString("BUTTON_SAVE_STRING");
	public static final String BUTTON_UPLOAD_FILE = MESSAGES.getString("BUTTON_UPLOAD_FILE");
	public static final String COLUMN_COMMENTS = MESSAGES.getString("COLUMN_COMMENTS");
	public static final String COLUMN_NAME = MESSAGES.getString("COLUMN_NAME");
	public static final String COLUMN_PARAMETERS = MESSAGES.getString("COLUMN_PARAMETERS");
	public static final String COLUMN_TIME = MESSAGES.getString("COLUMN_TIME");
	public static final String COLUMN_TYPE = MESSAGES.getString("COLUMN_TYPE");
	public static final String LABEL_ALL_DAY = MESSAGES.getString("LABEL_ALL_DAY");
	public static final String TITLE_CONFIRM = MESSAGES.getString("TITLE_CONFIRM");
	public static final String TITLE_PROPERTIES = MESSAGES.getString("TITLE_PROPERTIES");
	public static final String UI_CANCEL = MESSAGES.getString("UI_CANCEL");
	public static final String UI_OK = MESSAGES.getString("UI_OK");
	public static final String UI_PLEASE_SELECT_COLUMNS = MESSAGES.getString("UI_PLEASE_SELECT_COLUMNS");
	public static final String UI_SELECT = MESSAGES.getString("UI_SELECT");
}
