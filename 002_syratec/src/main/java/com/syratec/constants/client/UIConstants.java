/*
 * Client user-interface texts for buttons, table columns, labels, radio buttons, titles and
 * dialogs, each read from a message bundle named after this class. Every value is fetched once,
 * when the class is first initialized, through the one shared Messages instance, and never re-read
 * afterwards. Callers read the public static fields directly. Because the values are computed at
 * run time, they are not compile-time constants: they are not copied into callers' class files and
 * cannot serve as switch case labels.
 */
package com.syratec.constants.client;

import com.syratec.i18n.Messages;

/**
 * Client UI labels, loaded from messages. The bundle is named after this class; each field reads
 * the key spelled like it.
 */
public class UIConstants {

	/**
	 * Must stay declared above the fields below, because static initializers run in textual order
	 * and every field uses this instance while it is being initialized.
	 */
	private static final Messages MESSAGES = Messages.getMessages(UIConstants.class.getName());

	/**
	 * Each key is a string literal spelled like its field, so renaming a field does not rename its
	 * key and the bundle entry must change with it. A new label needs both a new field here and a
	 * matching key in the bundle.
	 */
	public static final String BUTTON_ADD = MESSAGES.getString("BUTTON_ADD");
	public static final String BUTTON_CANCEL = MESSAGES.getString("BUTTON_CANCEL");
	public static final String BUTTON_CLOSE = MESSAGES.getString("BUTTON_CLOSE");
	public static final String BUTTON_DELETE_SELECTED = MESSAGES.getString("BUTTON_DELETE_SELECTED");
	public static final String BUTTON_EDIT = MESSAGES.getString("BUTTON_EDIT");
	public static final String BUTTON_NEW = MESSAGES.getString("BUTTON_NEW");
	public static final String BUTTON_OK = MESSAGES.getString("BUTTON_OK");
	public static final String BUTTON_REMOVE = MESSAGES.getString("BUTTON_REMOVE");
	public static final String BUTTON_SAVE_STRING = MESSAGES.getString("BUTTON_SAVE_STRING");
	public static final String BUTTON_UPLOAD_FILE = MESSAGES.getString("BUTTON_UPLOAD_FILE");
	public static final String COLUMN_CHAT = MESSAGES.getString("COLUMN_CHAT");
	public static final String COLUMN_COMMENTS = MESSAGES.getString("COLUMN_COMMENTS");
	public static final String COLUMN_DAY = MESSAGES.getString("COLUMN_DAY");
	public static final String COLUMN_NAME = MESSAGES.getString("COLUMN_NAME");
	public static final String COLUMN_PARAMETERS = MESSAGES.getString("COLUMN_PARAMETERS");
	public static final String COLUMN_TIME = MESSAGES.getString("COLUMN_TIME");
	public static final String COLUMN_TYPE = MESSAGES.getString("COLUMN_TYPE");
	public static final String COLUMN_VISUAL_MODE = MESSAGES.getString("COLUMN_VISUAL_MODE");
	public static final String LABEL_ALL_DAY = MESSAGES.getString("LABEL_ALL_DAY");
	public static final String LABEL_FOR_TEMPLATES_AND_ATTACHMENTS = MESSAGES.getString("LABEL_FOR_TEMPLATES_AND_ATTACHMENTS");
	public static final String LABEL_FROM_COLON = MESSAGES.getString("LABEL_FROM_COLON");
	public static final String LABEL_NAME = MESSAGES.getString("LABEL_NAME");
	public static final String LABEL_OF_100_MB = MESSAGES.getString("LABEL_OF_100_MB");
	public static final String LABEL_TIME_ZONE = MESSAGES.getString("LABEL_TIME_ZONE");
	public static final String LABEL_TO_COLON = MESSAGES.getString("LABEL_TO_COLON");
	public static final String LABEL_YOU_HAVE_USED = MESSAGES.getString("LABEL_YOU_HAVE_USED");
	public static final String RADIOBUTTON_ADVANCE_MODE = MESSAGES.getString("RADIOBUTTON_ADVANCE_MODE");
	public static final String RADIOBUTTON_BASIC_MODE = MESSAGES.getString("RADIOBUTTON_BASIC_MODE");
	public static final String TITLE_CONFIRM = MESSAGES.getString("TITLE_CONFIRM");
	public static final String TITLE_PROPERTIES = MESSAGES.getString("TITLE_PROPERTIES");
	public static final String UI_CALLBACK = MESSAGES.getString("UI_CALLBACK");
	public static final String UI_CANCEL = MESSAGES.getString("UI_CANCEL");
	public static final String UI_CLOSE = MESSAGES.getString("UI_CLOSE");
	public static final String UI_DATE_RANGE = MESSAGES.getString("UI_DATE_RANGE");
	public static final String UI_DAYS_OF_WEEK = MESSAGES.getString("UI_DAYS_OF_WEEK");
	public static final String UI_EXPORT_DATA = MESSAGES.getString("UI_EXPORT_DATA");
	public static final String UI_NEXT = MESSAGES.getString("UI_NEXT");
	public static final String UI_OK = MESSAGES.getString("UI_OK");
	public static final String UI_PLEASE_SELECT_COLUMNS = MESSAGES.getString("UI_PLEASE_SELECT_COLUMNS");
	public static final String UI_PREVIOUS = MESSAGES.getString("UI_PREVIOUS");
	public static final String UI_SAVE_AS = MESSAGES.getString("UI_SAVE_AS");
	public static final String UI_SCHEDULE = MESSAGES.getString("UI_SCHEDULE");
	public static final String UI_SELECT = MESSAGES.getString("UI_SELECT");
	public static final String UI_SPECIFIC_DATE = MESSAGES.getString("UI_SPECIFIC_DATE");
	public static final String UI_TIME_INTERVAL = MESSAGES.getString("UI_TIME_INTERVAL");
	public static final String UI_USER_AUTHENTICATION = MESSAGES.getString("UI_USER_AUTHENTICATION");
	public static final String UI_WARNING = MESSAGES.getString("UI_WARNING");
}
