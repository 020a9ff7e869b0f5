/*
 * Holds the shared message texts as String constants. Each is filled in once, when the class is
 * first initialized, by one lookup per key through the MESSAGES instance. Campaign tasks return
 * QUEST_ fields from getQuestion, and ResetDispositionsTask uses QUEST_RESET_DISPOSITIONS as a
 * MessageFormat pattern. Since each value is fixed at class initialization, a later change of
 * locale does not alter these fields.
 */
package com.syratec.cc.ui.i18n.common;

/**
 * Localized messages shared by the desktop client's modules, each loaded from the class's message
 * bundle. The bundle is named after this class; each field reads the key spelled like it.
 */
public class Messages {

	/**
	 * Static fields initialize in the order written, so this declaration must stay above every
	 * constant. If it were moved below them, the first getString call would run on a null MESSAGES
	 * and class initialization would fail.
	 */
	private static final com.syratec.i18n.Messages MESSAGES = com.syratec.i18n.Messages.getMessages(Messages.class.getName());

	/**
	 * The initializers are method calls, not constant expressions, so the compiler never copies
	 * these values into other classes. The first read of any field initializes the class and
	 * performs every lookup at once. If one getString call throws, the class fails with
	 * ExceptionInInitializerError and none of its fields can be read afterwards.
	 */
	public static final String DOESNT_EXIST = MESSAGES.getString("DOESNT_EXIST");
	public static final String DURATION_MSEC = MESSAGES.getString("DURATION_MSEC");
	public static final String ERROR_LOADCALLBACKS = MESSAGES.getString("ERROR_LOADCALLBACKS");
	public static final String ERR_EMPTY_CRM_RECORD = MESSAGES.getString("ERR_EMPTY_CRM_RECORD");
	public static final String ERR_INVALID_CAMPAIGN_FEATURES = MESSAGES.getString("ERR_INVALID_CAMPAIGN_FEATURES");
	public static final String ERR_INVALID_DIALING_MODE = MESSAGES.getString("ERR_INVALID_DIALING_MODE");
	public static final String INFO_CANNOT_SEND_MESSAGE_TO_YOURSELF = MESSAGES.getString("INFO_CANNOT_SEND_MESSAGE_TO_YOURSELF");
	public static final String INFO_OBJECT_PROPERTIES = MESSAGES.getString("INFO_OBJECT_PROPERTIES");
	public static final String INFO_SEC = MESSAGES.getString("INFO_SEC");
	public static final String MSG_CAMPAIGN_DOES_NOT_EXIST = MESSAGES.getString("MSG_CAMPAIGN_DOES_NOT_EXIST");
	public static final String MSG_CANT_CREATE_CAMPAIGN_MANAGER_INSTANCE = MESSAGES.getString("MSG_CANT_CREATE_CAMPAIGN_MANAGER_INSTANCE");
	public static final String MSG_ILLEGAL_CAMPAIGN_STATE = MESSAGES.getString("MSG_ILLEGAL_CAMPAIGN_STATE");
	/**
	 * Each key string is the field's name letter for letter, so the bundle must use that same
	 * spelling. Renaming a field while keeping its key string leaves the lookup unchanged.
	 */
	public static final String MSG_MAINTEANCE_MODE_STARTED = MESSAGES.getString("MSG_MAINTEANCE_MODE_STARTED");
	public static final String MSG_WRAPUP_DISPOSITION_INVALID = MESSAGES.getString("MSG_WRAPUP_DISPOSITION_INVALID");
	public static final String MUST_BE_VALID_WAV = MESSAGES.getString("MUST_BE_VALID_WAV");
	public static final String QUEST_CANCEL_WORKSHEET = MESSAGES.getString("QUEST_CANCEL_WORKSHEET");
	public static final String QUEST_DISCARD_ALL_DONE_CHANGES = MESSAGES.getString("QUEST_DISCARD_ALL_DONE_CHANGES");
	public static final String QUEST_DO_YOU_WANT_CONTINUE = MESSAGES.getString("QUEST_DO_YOU_WANT_CONTINUE");
	/**
	 * ForceStopCampaignTask returns this from getQuestion.
	 */
	public static final String QUEST_FORCE_STOP_CAMPAIGN = MESSAGES.getString("QUEST_FORCE_STOP_CAMPAIGN");
	public static final String QUEST_REMOVE_CALLBACKS = MESSAGES.getString("QUEST_REMOVE_CALLBACKS");
	public static final String QUEST_REMOVE_RECORDINGS = MESSAGES.getString("QUEST_REMOVE_RECORDINGS");
	public static final String QUEST_REMOVE_SELECTED_ROWS = MESSAGES.getString("QUEST_REMOVE_SELECTED_ROWS");
	public static final String QUEST_REMOVE_VOICEMAIL = MESSAGES.getString("QUEST_REMOVE_VOICEMAIL");
	public static final String QUEST_REREAD_OBSOLETE_CRM_RECORD = MESSAGES.getString("QUEST_REREAD_OBSOLETE_CRM_RECORD");
	/**
	 * ResetCampaignTask returns this from getQuestion.
	 */
	public static final String QUEST_RESET_CAMPAIGN = MESSAGES.getString("QUEST_RESET_CAMPAIGN");
	/**
	 * Used as a MessageFormat pattern with the campaign name as its one argument, so the
	 * translation puts {0} where the name goes. A literal apostrophe must be written as two
	 * apostrophes, since a single one starts a quoted part.
	 */
	public static final String QUEST_RESET_DISPOSITIONS = MESSAGES.getString("QUEST_RESET_DISPOSITIONS");
	/**
	 * ResetDropCallStatsTask returns this from getQuestion.
	 */
	public static final String QUEST_RESET_DROP_CALL_STATS = MESSAGES.getString("QUEST_RESET_DROP_CALL_STATS");
	/**
	 * ResetListPosTask returns this from getQuestion.
	 */
	public static final String QUEST_RESET_LIST_POSITION = MESSAGES.getString("QUEST_RESET_LIST_POSITION");
	/**
	 * StopCampaignTask returns this from getQuestion.
	 */
	public static final String QUEST_STOP_CAMPAIGN = MESSAGES.getString("QUEST_STOP_CAMPAIGN");
	public static final String QUEST_YOUR_CHANGES_WILL_BE_LOST = MESSAGES.getString("QUEST_YOUR_CHANGES_WILL_BE_LOST");
	public static final String RECONNECT_MSG = MESSAGES.getString("RECONNECT_MSG");
	public static final String TEXT_PHONE_RULE_DESCRIPTION = MESSAGES.getString("TEXT_PHONE_RULE_DESCRIPTION");
	public static final String TEXT_PHONE_RULE_DESCRIPTION_ANI = MESSAGES.getString("TEXT_PHONE_RULE_DESCRIPTION_ANI");
	public static final String TEXT_PHONE_RULE_DESCRIPTION_INT_DOMAINS = MESSAGES.getString("TEXT_PHONE_RULE_DESCRIPTION_INT_DOMAINS");
	public static final String WARN_ACCOUNT_LOCKED_OUT = MESSAGES.getString("WARN_ACCOUNT_LOCKED_OUT");
	public static final String WARN_APPLICATION_RESTART_REQUIRED = MESSAGES.getString("WARN_APPLICATION_RESTART_REQUIRED");
	public static final String WARN_ATTRIBUTE_NAME_INVALID = MESSAGES.getString("WARN_ATTRIBUTE_NAME_INVALID");
	public static final String WARN_ATTRIBUTE_VALUE_INVALID = MESSAGES.getString("WARN_ATTRIBUTE_VALUE_INVALID");
	public static final String WARN_DATE_INVALID = MESSAGES.getString("WARN_DATE_INVALID");
	public static final String WARN_DEFAULT_VALUE_EMPTY = MESSAGES.getString("WARN_DEFAULT_VALUE_EMPTY");
	public static final String WARN_DEFAULT_VALUE_NOT_PASS_FORMAT = MESSAGES.getString("WARN_DEFAULT_VALUE_NOT_PASS_FORMAT");
	public static final String WARN_DEFAULT_VALUE_WRONG = MESSAGES.getString("WARN_DEFAULT_VALUE_WRONG");
	public static final String WARN_EMPTY_VALUE = MESSAGES.getString("WARN_EMPTY_VALUE");
	public static final String WARN_MAX_VALUE_NOT_PASS_FORMAT = MESSAGES.getString("WARN_MAX_VALUE_NOT_PASS_FORMAT");
	public static final String WARN_MIN_VALUE_NOT_PASS_FORMAT = MESSAGES.getString("WARN_MIN_VALUE_NOT_PASS_FORMAT");
	public static final String WARN_NO_USER_SELECTED = MESSAGES.getString("WARN_NO_USER_SELECTED");
	public static final String WARN_OBJECT_WITH_SUCH_NAME_EXISTS = MESSAGES.getString("WARN_OBJECT_WITH_SUCH_NAME_EXISTS");
	public static final String WARN_PASSWORDS_DO_NOT_MATCH = MESSAGES.getString("WARN_PASSWORDS_DO_NOT_MATCH");
	public static final String WARN_PASSWORD_BLACKLISTED = MESSAGES.getString("WARN_PASSWORD_BLACKLISTED");
	public static final String WARN_PHONE_INVALID_GENERAL = MESSAGES.getString("WARN_PHONE_INVALID_GENERAL");
	public static final String WARN_PREDEFINED_ITEM_EXIST = MESSAGES.getString("WARN_PREDEFINED_ITEM_EXIST");
	public static final String WARN_PWD_DOES_NOT_MEET_POLICY = MESSAGES.getString("WARN_PWD_DOES_NOT_MEET_POLICY");
	public static final String WARN_PWD_EXPAIRED = MESSAGES.getString("WARN_PWD_EXPAIRED");
	public static final String WARN_PWD_VALUE_OUT_OF_RANGE = MESSAGES.getString("WARN_PWD_VALUE_OUT_OF_RANGE");
	public static final String WARN_SIZE_LIMIT_FOR_PREDEFINED_ITEMS = MESSAGES.getString("WARN_SIZE_LIMIT_FOR_PREDEFINED_ITEMS");
	public static final String WARN_VALUE_FORMAT = MESSAGES.getString("WARN_VALUE_FORMAT");
	public static final String WARN_VALUE_NOT_VALID = MESSAGES.getString("WARN_VALUE_NOT_VALID");
	public static final String WARN_VAULE_TOO_LONG = MESSAGES.getString("WARN_VAULE_TOO_LONG");
	/**
	 * The WAR_ fields follow all the WARN_ ones because the list is in ASCII order of names, where
	 * N sorts before the underscore. ERROR_LOADCALLBACKS comes before the ERR_ fields for the same
	 * reason, so a new field should be placed by that order.
	 */
	public static final String WAR_MAX_VALUE_INVALID = MESSAGES.getString("WAR_MAX_VALUE_INVALID");
	public static final String WAR_MIN_LENGTH_GREATER = MESSAGES.getString("WAR_MIN_LENGTH_GREATER");
	public static final String WAR_MIN_VALUE_GREATER = MESSAGES.getString("WAR_MIN_VALUE_GREATER");
	public static final String WAR_MIN_VALUE_INVALID = MESSAGES.getString("WAR_MIN_VALUE_INVALID");
	public static final String WAR_MIN_VALUE_LATER = MESSAGES.getString("WAR_MIN_VALUE_LATER");
	public static final String WAR_PREDEFINED_LIST_EMPTY = MESSAGES.getString("WAR_PREDEFINED_LIST_EMPTY");
	public static final String WAR_PREDEFINED_VALUE_INVALID = MESSAGES.getString("WAR_PREDEFINED_VALUE_INVALID");
	public static final String WAR_REGEXP_EMPTY = MESSAGES.getString("WAR_REGEXP_EMPTY");
	public static final String WAR_REGEXP_INVALID = MESSAGES.getString("WAR_REGEXP_INVALID");
}
