package com.syratec.cc.ui.i18n.admin;

/**
 * Static message strings for the admin user interface, each loaded by key
 * from a shared message catalog.
 */
public class Messages {

	/**
	 * The shared catalog is looked up by this class's fully qualified name, so renaming or moving
	 * the class changes which catalog is loaded. It has to be declared before every field below,
	 * because static initializers run in textual order and a field that read it earlier would see
	 * null and throw during class initialization.
	 */
	private static final com.syratec.i18n.Messages MESSAGES = com.syratec.i18n.Messages
			.getMessages(Messages.class.getName());

	/**
	 * Every field is filled once, when the class is first initialized, so a later change of the
	 * catalog or its locale is not seen here. The fields are public and not final, so any caller
	 * can overwrite one, and the change is then seen by every other reader of that field for as
	 * long as the class stays loaded.
	 */
	public static String NONE_TTS_TERM_IS_SELECTED = MESSAGES.getString("NONE_TTS_TERM_IS_SELECTED");

	public static String MSG_SPECIFY_LOOKUP_CRITERIA = MESSAGES.getString("MSG_SPECIFY_LOOKUP_CRITERIA");

	public static String MSG_NO_MORE_RECORDS = MESSAGES.getString("MSG_NO_MORE_RECORDS");

	public static String MSG_CRM_STRUCTURE_CHANGED = MESSAGES.getString("MSG_CRM_STRUCTURE_CHANGED");

	/**
	 * Each key string must match an entry in the catalog exactly. The Java field name and the key
	 * are written twice, so renaming one of them without the other silently points the field at a
	 * different entry or at none.
	 */
	public static String MSG_CONFIRM_TOO_LONG_ON_CALL_PROMPT = MESSAGES.getString("MSG_CONFIRM_TOO_LONG_ON_CALL_PROMPT");

	public static String MSG_USER_WAS_MOVED_TO_USER_PROFILE = MESSAGES.getString("MSG_USER_WAS_MOVED_TO_USER_PROFILE");

	public static String MSG_USER_WAS_MOVED_FROM_USER_PROFILE = MESSAGES.getString("MSG_USER_WAS_MOVED_FROM_USER_PROFILE");

	public static String MSG_FILE_ISNT_UTF8 = MESSAGES.getString("MSG_FILE_ISNT_UTF8");

	/**
	 * This text is the first part of a message and the field that follows holds its closing part,
	 * so callers are expected to place other text between the two.
	 */
	public static String MSG_INCOMPLETE_IVR_CANNT_SAVED_START = MESSAGES.getString("MSG_INCOMPLETE_IVR_CANNT_SAVED_START");

	public static String MSG_INCOMPLETE_IVR_CANNT_SAVED_END = MESSAGES.getString("MSG_INCOMPLETE_IVR_CANNT_SAVED_END");

	public static String MSG_SCHEDULE_SAVE_BEFORE_EXIT = MESSAGES.getString("MSG_SCHEDULE_SAVE_BEFORE_EXIT");

	public static String MSG_SELECT_ATLEAST_ONEDAY = MESSAGES.getString("MSG_SELECT_ATLEAST_ONEDAY");

	public static String MSG_SCHEDULE_SCRIPT_NOT_SELECTED = MESSAGES.getString("MSG_SCHEDULE_SCRIPT_NOT_SELECTED");

	public static String MSG_SCHEDULE_NAME_NOT_UNIQUE = MESSAGES.getString("MSG_SCHEDULE_NAME_NOT_UNIQUE");

	public static String MSG_SCHEDULE_EVENTS_EMPTY = MESSAGES.getString("MSG_SCHEDULE_EVENTS_EMPTY");

	public static String MSG_SELECTED_FILE_IS_EMPTY = MESSAGES.getString("MSG_SELECTED_FILE_IS_EMPTY");

	public static String MSG_SELECTED_FILE_IS_LONG = MESSAGES.getString("MSG_SELECTED_FILE_IS_LONG");

	public static String MSG_PROPT_FILE_FORMAT = MESSAGES.getString("MSG_PROPT_FILE_FORMAT");

	public static String MSG_SELECT_TEMPLATE = MESSAGES.getString("MSG_SELECT_TEMPLATE");

	public static String MSG_SKILL_HAS_NO_GREETING = MESSAGES.getString("MSG_SKILL_HAS_NO_GREETING");

	public static String MSG_USER_PROFILE_HAS_USERS_ERROR = MESSAGES.getString("MSG_USER_PROFILE_HAS_USERS_ERROR");

	public static String MSG_PROMPT_IS_MISSING_FILE = MESSAGES.getString("MSG_PROMPT_IS_MISSING_FILE");

	public static String MSG_MANDATORY_PROMPT_MISSED = MESSAGES.getString("MSG_MANDATORY_PROMPT_MISSED");

	/**
	 * The key suggests a count is substituted into this text; any placeholder is left as it is
	 * here, so the caller must fill it in before the text is shown.
	 */
	public static String QUEST_EDIT_ONLY_FIRST_N_RULES = MESSAGES.getString("QUEST_EDIT_ONLY_FIRST_N_RULES");

	/**
	 * The lookup is simply wrapped onto a second line to keep it short; it is read in the same way
	 * as the single-line fields.
	 */
	public static String MSG_NO_VALID_RECORDS_IN_SOURCE_FILE = MESSAGES
			.getString("MSG_NO_VALID_RECORDS_IN_SOURCE_FILE");

	public static String MSG_EXPORTED_CRM_RECORDS_SOME_REMOVED = MESSAGES
			.getString("MSG_EXPORTED_CRM_RECORDS_SOME_REMOVED");

	public static String MSG_PROMPT_WILL_BE_TRUNCATED_ON_PLAY = MESSAGES
			.getString("MSG_PROMPT_WILL_BE_TRUNCATED_ON_PLAY");

	public static String MSG_TTS_FILE_GENERATION = MESSAGES.getString("MSG_TTS_FILE_GENERATION");

	public static String MSG_PIN_HAS_BEEN_RESETTED = MESSAGES.getString("MSG_PIN_HAS_BEEN_RESETTED");

	public static String MSG_CRM_EDITORS_LIMIT = MESSAGES.getString("MSG_CRM_EDITORS_LIMIT");

	public static String MSG_SMART_MAPPING_SUCCESS = MESSAGES.getString("MSG_SMART_MAPPING_SUCCESS");

	public static String MSG_EMPTY_SMART_MAPPING = MESSAGES.getString("MSG_EMPTY_SMART_MAPPING");

	public static String MSG_WEB_SESSION_SETTINGS_CHANGES_APPLY = MESSAGES
			.getString("MSG_WEB_SESSION_SETTINGS_CHANGES_APPLY");

	public static String MSG_PROMPT_CHANGED = MESSAGES.getString("MSG_PROMPT_CHANGED");

	public static String MSG_PROMPT_UPLOAD_ERROR = MESSAGES.getString("MSG_PROMPT_UPLOAD_ERROR");

	public static String MSG_LOCALIZATION_SETTINGS_CHANGED = MESSAGES.getString("MSG_LOCALIZATION_SETTINGS_CHANGED");

	public static String MSG_PIN_HAS_BEEN_SETTED = MESSAGES.getString("MSG_PIN_HAS_BEEN_SETTED");

	public static String MSG_DEFAULT_LOCALE_CHANGED = MESSAGES.getString("MSG_DEFAULT_LOCALE_CHANGED");

	public static String MSG_DEFAULT_TIMEZONE_CHANGED = MESSAGES.getString("MSG_DEFAULT_TIMEZONE_CHANGED");

	public static String MSG_IM_PARAMETERS_SAVED = MESSAGES.getString("MSG_IM_PARAMETERS_SAVED");

	public static String MSG_LIST_ALREADY_EXISTS = MESSAGES.getString("MSG_LIST_ALREADY_EXISTS");

	public static String MSG_NON_ASCII_CHAR_IN_CRM = MESSAGES.getString("MSG_NON_ASCII_CHAR_IN_CRM");

	public static String MSG_INVALID_LIST_NAME_TO_EXPORT_RECORDS_TO = MESSAGES
			.getString("MSG_INVALID_LIST_NAME_TO_EXPORT_RECORDS_TO");

	public static String MSG_DATA_UPLOADED_FOR_LIST_UPDATE = MESSAGES.getString("MSG_DATA_UPLOADED_FOR_LIST_UPDATE");

	public static String MSG_DATA_UPLOADED_FOR_CRM_UPDATE = MESSAGES.getString("MSG_DATA_UPLOADED_FOR_CRM_UPDATE");

	public static String MSG_DATA_UPLOADED_FOR_CAMPAIGN_UPDATE = MESSAGES
			.getString("MSG_DATA_UPLOADED_FOR_CAMPAIGN_UPDATE");

	public static String MSG_DATA_UPLOADED_FOR_CAMPAIGNS_UPDATE = MESSAGES
			.getString("MSG_DATA_UPLOADED_FOR_CAMPAIGNS_UPDATE");

	public static String MSG_DATA_UPLOAD_CANCELLED = MESSAGES.getString("MSG_DATA_UPLOAD_CANCELLED");

	public static String MSG_NO_RECORDS_TO_EXPORT = MESSAGES.getString("MSG_NO_RECORDS_TO_EXPORT");

	public static String MSG_NO_RECORDS_IN_SOURCE_FILE = MESSAGES.getString("MSG_NO_RECORDS_IN_SOURCE_FILE");

	public static String MSG_SMART_MAPPING_FOR_HEADED_CSV = MESSAGES.getString("MSG_SMART_MAPPING_FOR_HEADED_CSV");

	public static String MSG_CONFIRM_RECORDS_REMOVAL_FROM_CRM = MESSAGES
			.getString("MSG_CONFIRM_RECORDS_REMOVAL_FROM_CRM");

	public static String MSG_CONFIRM_RECORDS_REMOVAL_FROM_LIST = MESSAGES
			.getString("MSG_CONFIRM_RECORDS_REMOVAL_FROM_LIST");

	public static String MSG_REMOVE_VALID_RECORDS_FROM_CRM = MESSAGES.getString("MSG_REMOVE_VALID_RECORDS_FROM_CRM");

	public static String MSG_REMOVE_VALID_RECORDS_FROM_LIST = MESSAGES.getString("MSG_REMOVE_VALID_RECORDS_FROM_LIST");

	public static String MSG_REMOVE_RECORDS_FROM_CRM = MESSAGES.getString("MSG_REMOVE_RECORDS_FROM_CRM");

	public static String MSG_REMOVE_RECORDS_FROM_LIST = MESSAGES.getString("MSG_REMOVE_RECORDS_FROM_LIST");

	public static String MSG_RECORDS_READED_WITH_ERRORS = MESSAGES.getString("MSG_RECORDS_READED_WITH_ERRORS");

	public static String MSG_RECORDS_READED_SUCCESSFULLY = MESSAGES.getString("MSG_RECORDS_READED_SUCCESSFULLY");

	public static String MSG_DNC_IMPORT_IS_DISABLED = MESSAGES.getString("MSG_DNC_IMPORT_IS_DISABLED");

	public static String MSG_DNC_IMPORT_IS_DISABLED_NOW = MESSAGES.getString("MSG_DNC_IMPORT_IS_DISABLED_NOW");

	/**
	 * The two partial-import questions are looked up separately, so the memory case and the
	 * record-count case can be worded differently in each language.
	 */
	public static String QUEST_CONFIRM_PARTIAL_IMPORT_BECAUSE_OF_MEMORY_LIMIT = MESSAGES
			.getString("QUEST_CONFIRM_PARTIAL_IMPORT_BECAUSE_OF_MEMORY_LIMIT");

	public static String QUEST_CONFIRM_PARTIAL_IMPORT_BECAUSE_OF_RECORDS_LIMIT = MESSAGES
			.getString("QUEST_CONFIRM_PARTIAL_IMPORT_BECAUSE_OF_RECORDS_LIMIT");

	public static String QUEST_DR_MODIFIED_SAVE_WITH_EXIT = MESSAGES.getString("QUEST_DR_MODIFIED_SAVE_WITH_EXIT");

	public static String QUEST_TO_REMOVE_AUTORULES = MESSAGES.getString("QUEST_TO_REMOVE_AUTORULES");

	public static String QUEST_REMOVE_INBOUND_SMS_NUMBER = MESSAGES.getString("QUEST_REMOVE_INBOUND_SMS_NUMBER");

	public static String QUEST_REMOVE_OUTBOUND_SMS_NUMBER = MESSAGES.getString("QUEST_REMOVE_OUTBOUND_SMS_NUMBER");

	public static String MSG_SELECT_SMS_NUMBER_TO_ADD_TO = MESSAGES.getString("MSG_SELECT_SMS_NUMBER_TO_ADD_TO");

	public static String MSG_MANY_TEMPLATES_SELECTED = MESSAGES.getString("MSG_MANY_TEMPLATES_SELECTED");

	public static String MSG_QUEUE_TIMEOUT_MORE_THAN_ONE_HOUR = MESSAGES
			.getString("MSG_QUEUE_TIMEOUT_MORE_THAN_ONE_HOUR");

	public static String QUEST_SORT_FIELDS_MORE_THAN_ONE = MESSAGES.getString("QUEST_SORT_FIELDS_MORE_THAN_ONE");

	public static String MSG_QCB_ANI_EMPTY = MESSAGES.getString("MSG_QCB_ANI_EMPTY");

	public static String MSG_POTENTIAL_CRM_DUPLICATES = MESSAGES.getString("MSG_POTENTIAL_CRM_DUPLICATES");

	/**
	 * The IVR backup entries follow the stages of a backup in order: preparing, cancel, copy,
	 * download, server error, done. Adding a stage means adding a key to the catalog as well as a
	 * field here.
	 */
	public static String MSG_IVR_BACKUP_PREPARING = MESSAGES.getString("MSG_IVR_BACKUP_PREPARING");

	public static String MSG_IVR_BACKUP_CANCEL = MESSAGES.getString("MSG_IVR_BACKUP_CANCEL");

	public static String MSG_IVR_BACKUP_COPY = MESSAGES.getString("MSG_IVR_BACKUP_COPY");

	public static String MSG_IVR_BACKUP_COPY_ERROR = MESSAGES.getString("MSG_IVR_BACKUP_COPY_ERROR");

	public static String MSG_IVR_BACKUP_DOWNLOAD = MESSAGES.getString("MSG_IVR_BACKUP_DOWNLOAD");

	public static String MSG_IVR_BACKUP_DOWNLOAD_ERROR = MESSAGES.getString("MSG_IVR_BACKUP_DOWNLOAD_ERROR");

	public static String MSG_IVR_BACKUP_SERVER_ERROR = MESSAGES.getString("MSG_IVR_BACKUP_SERVER_ERROR");

	public static String MSG_IVR_BACKUP_DONE = MESSAGES.getString("MSG_IVR_BACKUP_DONE");

	/**
	 * The IVR restore entries follow the stages of a restore in the same way, with separate texts
	 * for overwriting a prompt and overwriting a script.
	 */
	public static String MSG_IVR_RESTORE_PREPARING = MESSAGES.getString("MSG_IVR_RESTORE_PREPARING");

	public static String MSG_IVR_RESTORE_CANCEL = MESSAGES.getString("MSG_IVR_RESTORE_CANCEL");

	public static String MSG_IVR_RESTORE_UPLOAD = MESSAGES.getString("MSG_IVR_RESTORE_UPLOAD");

	public static String MSG_IVR_RESTORE_UPLOAD_ERROR = MESSAGES.getString("MSG_IVR_RESTORE_UPLOAD_ERROR");

	public static String MSG_IVR_CANCEL_PROCESS = MESSAGES.getString("MSG_IVR_CANCEL_PROCESS");

	public static String MSG_IVR_RESTORE_CHECKING = MESSAGES.getString("MSG_IVR_RESTORE_CHECKING");

	public static String MSG_IVR_RESTORE_CHECK_ERROR = MESSAGES.getString("MSG_IVR_RESTORE_CHECK_ERROR");

	public static String MSG_IVR_RESTORE_OVERWRITE_PROMPT = MESSAGES.getString("MSG_IVR_RESTORE_OVERWRITE_PROMPT");

	public static String MSG_IVR_RESTORE_OVERWRITE_SCRIPT = MESSAGES.getString("MSG_IVR_RESTORE_OVERWRITE_SCRIPT");

	public static String MSG_IVR_RESTORE_RESTORE = MESSAGES.getString("MSG_IVR_RESTORE_RESTORE");

	public static String MSG_IVR_RESTORE_RESTORE_ERROR = MESSAGES.getString("MSG_IVR_RESTORE_RESTORE_ERROR");

	public static String MSG_IVR_RESTORE_DONE = MESSAGES.getString("MSG_IVR_RESTORE_DONE");

	public static String MSG_IVR_DEBUG_REQEST_FAILED = MESSAGES.getString("MSG_IVR_DEBUG_REQEST_FAILED");

	public static String QUEST_DELETE_CAMPAIGN_WITH_CALLBACKS = MESSAGES
			.getString("QUEST_DELETE_CAMPAIGN_WITH_CALLBACKS");

	public static String QUEST_WHAT_TODO_WITH_CAMPAIGN_CALLBACKS = MESSAGES
			.getString("QUEST_WHAT_TODO_WITH_CAMPAIGN_CALLBACKS");

	public static String QUEST_REMOVE_CAV_GROUP = MESSAGES.getString("QUEST_REMOVE_CAV_GROUP");

	public static String QUEST_REMOVE_DISPOSITION_FROM_CAV = MESSAGES.getString("QUEST_REMOVE_DISPOSITION_FROM_CAV");

	public static String QUEST_REMOVE_IVR_MODULE = MESSAGES.getString("QUEST_REMOVE_IVR_MODULE");

	public static String QUEST_REMOVE_SELECTED_IVR_MODULES = MESSAGES.getString("QUEST_REMOVE_SELECTED_IVR_MODULES");

	public static String MSG_SELECT_CRM_TO_REMOVE = MESSAGES.getString("MSG_SELECT_CRM_TO_REMOVE");

	public static String MSG_SELECT_VARIABLES_TO_ADD = MESSAGES.getString("MSG_SELECT_VARIABLES_TO_ADD");

	public static String MSG_SELECT_LIST_TO_EXPORT_RECORDS_TO = MESSAGES.getString("MSG_SELECT_LIST_TO_EXPORT_RECORDS_TO");

	public static String MSG_SELECT_USER_TO_ADD = MESSAGES.getString("MSG_SELECT_USER_TO_ADD");

	public static String MSG_SELECT_ADD_UPDATE = MESSAGES.getString("MSG_SELECT_ADD_UPDATE");

	/**
	 * These two entries are kept apart so that "none selected" and "none configured" can be told
	 * apart in the interface.
	 */
	public static String NO_AUTHORIZATION_PROFILE_IS_SELECTED = MESSAGES
			.getString("NO_AUTHORIZATION_PROFILE_IS_SELECTED");

	public static String NO_AUTHORIZATION_PROFILE_IS_CONFIGURED = MESSAGES
			.getString("NO_AUTHORIZATION_PROFILE_IS_CONFIGURED");

	public static String SERVER_UNAVAILABLE = MESSAGES.getString("SERVER_UNAVAILABLE");

	public static String MSG_MM_ENTER_BRANCH_NAME = MESSAGES.getString("MSG_MM_ENTER_BRANCH_NAME");

	public static String TEXT_ERROR_CANT_EDIT_USED_DESTINATION = MESSAGES
			.getString("TEXT_ERROR_CANT_EDIT_USED_DESTINATION");

	public static String TEXT_ERROR_AUTH_PROFILE_IS_NOT_SET = MESSAGES.getString("TEXT_ERROR_AUTH_PROFILE_IS_NOT_SET");

	public static String MSG_LOAD_SAML_SETTINGS = MESSAGES.getString("MSG_LOAD_SAML_SETTINGS");

	public static String TEXT_CANCEL_REUPLOAD = MESSAGES.getString("TEXT_CANCEL_REUPLOAD");

	public static String TEXT_AUTH_CLAIM_VALUE_IS_EMPTY = MESSAGES.getString("TEXT_AUTH_CLAIM_VALUE_IS_EMPTY");

	public static String TEXT_AUTH_CLAIM_TYPE_IS_EMPTY = MESSAGES.getString("TEXT_AUTH_CLAIM_TYPE_IS_EMPTY");

	public static String TEXT_ERROR_INCORRECT_JSON = MESSAGES.getString("TEXT_ERROR_INCORRECT_JSON");

	public static String TEXT_AUTH_JWT_FAILED_TO_LOAD_KEYSTORE = MESSAGES
			.getString("TEXT_AUTH_JWT_FAILED_TO_LOAD_KEYSTORE");

	public static String TEXT_ERROR_CANT_DELETE_RUNNING_RULE = MESSAGES
			.getString("TEXT_ERROR_CANT_DELETE_RUNNING_RULE");

	public static String TEXT_ERROR_CANT_EDIT_RUNNING_RULE = MESSAGES.getString("TEXT_ERROR_CANT_EDIT_RUNNING_RULE");

	public static String TEXT_DUPLICATE_GROUP_NAME = MESSAGES.getString("TEXT_DUPLICATE_GROUP_NAME");

	public static String TEXT_ERROR_EXPORT_SERVICE_NOT_FOUND = MESSAGES
			.getString("TEXT_ERROR_EXPORT_SERVICE_NOT_FOUND");

	public static String TEXT_ERROR_FTP_ROLE_SERVER_NOT_FOUND = MESSAGES
			.getString("TEXT_ERROR_FTP_ROLE_SERVER_NOT_FOUND");

	public static String TEXT_ERROR_DUPLICATE_DOMAIN_TRUSTED_ORIGIN = MESSAGES
			.getString("TEXT_ERROR_DUPLICATE_DOMAIN_TRUSTED_ORIGIN");

	/**
	 * The key name suggests the text is followed by the name of the value, which callers add
	 * themselves.
	 */
	public static String TEXT_ERROR_INCORRECT_VALUE_FOR = MESSAGES.getString("TEXT_ERROR_INCORRECT_VALUE_FOR");

	public static String TEXT_DISPOSITIONS_DELETED = MESSAGES.getString("TEXT_DISPOSITIONS_DELETED");

	public static String TEXT_ERROR_GAST_PERIOD_VALUE_OUT_OF_RANGE = MESSAGES
			.getString("TEXT_ERROR_GAST_PERIOD_VALUE_OUT_OF_RANGE");

	public static String TEXT_ERROR_EXTENSIONS_OUT_OF_RANGE = MESSAGES.getString("TEXT_ERROR_EXTENSIONS_OUT_OF_RANGE");

	public static String TEXT_ERROR_FROM_GREATER_THAN_UNTIL = MESSAGES.getString("TEXT_ERROR_FROM_GREATER_THAN_UNTIL");

	public static String TEXT_ERROR_GETTING_LOCALIZATION_SETTINGS = MESSAGES
			.getString("TEXT_ERROR_GETTING_LOCALIZATION_SETTINGS");

}
