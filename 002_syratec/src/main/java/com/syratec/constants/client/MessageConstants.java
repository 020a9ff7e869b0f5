/*
 * Holds client message texts, each read once from the bundle named after this class when the class
 * is initialized. Each field reads the key spelled exactly like its name, so a typo in either one
 * gives a different key. The values are not compile-time constants, so other classes read them at
 * run time and do not inline them.
 */
package com.syratec.constants.client;

import com.syratec.i18n.Messages;

/**
 * Client message texts, loaded from messages. The bundle is named after this class; each field
 * reads the key spelled like it.
 */
public class MessageConstants {

	/**
	 * Must stay above the fields, because static initializers run in text order and the fields
	 * would otherwise call a null MESSAGES.
	 */
	private static final Messages MESSAGES = Messages.getMessages(MessageConstants.class.getName());

	/**
	 * Fields are listed in ASCII order of their keys, which puts NOT_ENOUGH before NO_USERS.
	 */
	public static final String MSG_BROADCAST_COLON = MESSAGES.getString("MSG_BROADCAST_COLON");
	public static final String MSG_CANNOT_FIND_MEDIA_PLAYER = MESSAGES.getString("MSG_CANNOT_FIND_MEDIA_PLAYER");
	public static final String MSG_DELETE_SELECTED_FILE = MESSAGES.getString("MSG_DELETE_SELECTED_FILE");
	public static final String MSG_DELETE_SELECTED_ROW = MESSAGES.getString("MSG_DELETE_SELECTED_ROW");
	public static final String MSG_EXPORTED_RECORD = MESSAGES.getString("MSG_EXPORTED_RECORD");
	public static final String MSG_FILE_ALREADY_EXISTS = MESSAGES.getString("MSG_FILE_ALREADY_EXISTS");
	public static final String MSG_FILE_UPLOADED = MESSAGES.getString("MSG_FILE_UPLOADED");
	public static final String MSG_GET_METHOD_USED_WITH_SECURE_VARIABLE = MESSAGES.getString("MSG_GET_METHOD_USED_WITH_SECURE_VARIABLE");
	public static final String MSG_HTTP_METHOD_WITH_UNSUPPORTED_PARAM_ENCODING = MESSAGES.getString("MSG_HTTP_METHOD_WITH_UNSUPPORTED_PARAM_ENCODING");
	public static final String MSG_INVALID_NUMBER = MESSAGES.getString("MSG_INVALID_NUMBER");
	public static final String MSG_LOGOUT_FAILED = MESSAGES.getString("MSG_LOGOUT_FAILED");
	public static final String MSG_NON_HTTPS_USED_WITH_SECURE_VARIABLE = MESSAGES.getString("MSG_NON_HTTPS_USED_WITH_SECURE_VARIABLE");
	public static final String MSG_NOT_ENOUGH_ROOM_TO_UPLOAD = MESSAGES.getString("MSG_NOT_ENOUGH_ROOM_TO_UPLOAD");
	public static final String MSG_NO_USERS = MESSAGES.getString("MSG_NO_USERS");
	public static final String MSG_PASSWORDS_DID_NOT_MATCH = MESSAGES.getString("MSG_PASSWORDS_DID_NOT_MATCH");
	public static final String MSG_QUERYING_DATABASE = MESSAGES.getString("MSG_QUERYING_DATABASE");
	public static final String MSG_SECURE_VARIABLE_IN_URL_PART = MESSAGES.getString("MSG_SECURE_VARIABLE_IN_URL_PART");
	public static final String MSG_SKILL_TRANSFER_TCPA_CONSENT_TEXT = MESSAGES.getString("MSG_SKILL_TRANSFER_TCPA_CONSENT_TEXT");
	/**
	 * A new text goes in at its sorted place with a matching bundle key.
	 */
	public static final String MSG_UPLOADING = MESSAGES.getString("MSG_UPLOADING");
}
