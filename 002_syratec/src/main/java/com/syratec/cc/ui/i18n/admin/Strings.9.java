package com.syratec.cc.ui.i18n.admin;

import com.syratec.i18n.Messages;

/**
 * Static text fields, each loaded from the message bundle by its key.
 */
public class Strings {

	/**
	 * This field must stay above every text field. Static initializers run in source order, so a
	 * text field declared above it would call getString on a null reference and fail class
	 * initialization. All lookups happen once, when the class is first initialized, and the values
	 * are not read again from the bundle afterwards. If any single lookup throws, the whole class
	 * fails to initialize, and every later use of any field in it fails as well.
	 */
	private static final Messages MESSAGES = Messages.getMessages(Strings.class.getName());

	/**
	 * Each key is the field's own name, so renaming a field means renaming its bundle entry too.
	 * Otherwise the lookup no longer matches that entry. The fields are public, static and not
	 * final, so any caller can reassign one, and that change is seen everywhere in the process.
	 */
	public static String TEXT_CURRENT_SCRIPT_VARIABLE = MESSAGES.getString("TEXT_CURRENT_SCRIPT_VARIABLE");

	public static String TEXT_CURRENT_SCRIPT_VARIABLE_TO_ASSIGN_TO = MESSAGES.getString("TEXT_CURRENT_SCRIPT_VARIABLE_TO_ASSIGN_TO");

	public static String TEXT_CUSTOMER_SENTIMENT_FEEDBACK = MESSAGES.getString("TEXT_CUSTOMER_SENTIMENT_FEEDBACK");

	public static String TEXT_CUSTOM_DELIMITER = MESSAGES.getString("TEXT_CUSTOM_DELIMITER");

	public static String TEXT_CUSTOM_DISPOSITIONS_NODE = MESSAGES.getString("TEXT_CUSTOM_DISPOSITIONS_NODE");

	public static String TEXT_CUSTOM_DISPOSITIONS_NODE_DESCRIPTION = MESSAGES.getString("TEXT_CUSTOM_DISPOSITIONS_NODE_DESCRIPTION");

	public static String TEXT_CUSTOM_TAG_ATTRIBUTE = MESSAGES.getString("TEXT_CUSTOM_TAG_ATTRIBUTE");

	public static String TEXT_CUSTOM_TAG_ATTRIBUTES = MESSAGES.getString("TEXT_CUSTOM_TAG_ATTRIBUTES");

	public static String TEXT_CUSTOM_TAG_NAME = MESSAGES.getString("TEXT_CUSTOM_TAG_NAME");

	public static String TEXT_CUSTOM_TAG_VALUE = MESSAGES.getString("TEXT_CUSTOM_TAG_VALUE");

	public static String TEXT_DATA_FIELDS = MESSAGES.getString("TEXT_DATA_FIELDS");

	public static String TEXT_DATA_TYPE = MESSAGES.getString("TEXT_DATA_TYPE");

	public static String TEXT_DATA_TYPE_ERROR_ACTION = MESSAGES.getString("TEXT_DATA_TYPE_ERROR_ACTION");

	public static String TEXT_DATA_TYPE_FAILURE = MESSAGES.getString("TEXT_DATA_TYPE_FAILURE");

	public static String TEXT_DATES_AND_DAYS = MESSAGES.getString("TEXT_DATES_AND_DAYS");

	public static String TEXT_DATE_TIME_COMMENT = MESSAGES.getString("TEXT_DATE_TIME_COMMENT");

	public static String TEXT_DAYS = MESSAGES.getString("TEXT_DAYS");

	public static String TEXT_DAYS_OF_WEEK = MESSAGES.getString("TEXT_DAYS_OF_WEEK");

	public static String TEXT_DAY_AND_SCHEDULE = MESSAGES.getString("TEXT_DAY_AND_SCHEDULE");

	public static String TEXT_DAY_OF_WEEK = MESSAGES.getString("TEXT_DAY_OF_WEEK");

	/**
	 * The key is matched character for character, so a long name like this must be copied exactly
	 * into every bundle.
	 */
	public static String TEXT_DECLINE_NEW_TASK_DUE_TO_AWAIT_TASKS_LIMIT_REACHED = MESSAGES.getString("TEXT_DECLINE_NEW_TASK_DUE_TO_AWAIT_TASKS_LIMIT_REACHED");

	public static String TEXT_DEFAULT_ANI = MESSAGES.getString("TEXT_DEFAULT_ANI");

	public static String TEXT_DEFAULT_AUDIO_SETTINGS = MESSAGES.getString("TEXT_DEFAULT_AUDIO_SETTINGS");

	public static String TEXT_DEFAULT_CAMPAIGN_STRATEGY_DESC = MESSAGES.getString("TEXT_DEFAULT_CAMPAIGN_STRATEGY_DESC");

	public static String TEXT_DEFAULT_CAMPAIGN_STRATEGY_NAME = MESSAGES.getString("TEXT_DEFAULT_CAMPAIGN_STRATEGY_NAME");

	public static String TEXT_DEFAULT_DID_ANI = MESSAGES.getString("TEXT_DEFAULT_DID_ANI");

	public static String TEXT_DEFAULT_DOMAIN_LOCALE = MESSAGES.getString("TEXT_DEFAULT_DOMAIN_LOCALE");

	public static String TEXT_DEFAULT_EWT = MESSAGES.getString("TEXT_DEFAULT_EWT");

	public static String TEXT_DEFAULT_IVR_SCRIPT = MESSAGES.getString("TEXT_DEFAULT_IVR_SCRIPT");

	public static String TEXT_DEFAULT_LANGUAGE = MESSAGES.getString("TEXT_DEFAULT_LANGUAGE");

	public static String TEXT_DEFAULT_OUTBOUND = MESSAGES.getString("TEXT_DEFAULT_OUTBOUND");

	public static String TEXT_DEFAULT_SCHEDULE_NAME = MESSAGES.getString("TEXT_DEFAULT_SCHEDULE_NAME");

	public static String TEXT_DEFAULT_TIME_ZONE = MESSAGES.getString("TEXT_DEFAULT_TIME_ZONE");

	public static String TEXT_DEF_CAMPAIGN_FOR_MANUAL_CALLS = MESSAGES.getString("TEXT_DEF_CAMPAIGN_FOR_MANUAL_CALLS");

	public static String TEXT_DELETE_RECORDINGS_ON_FTP_UPLOAD_WARNING = MESSAGES.getString("TEXT_DELETE_RECORDINGS_ON_FTP_UPLOAD_WARNING");

	public static String TEXT_DELIMITER = MESSAGES.getString("TEXT_DELIMITER");

	public static String TEXT_DESCRIPTION = MESSAGES.getString("TEXT_DESCRIPTION");

	public static String TEXT_DESCRIPTION_COLUMN = MESSAGES.getString("TEXT_DESCRIPTION_COLUMN");

	public static String TEXT_DESCRIPTION_GRAMMAR_RESOURCE = MESSAGES.getString("TEXT_DESCRIPTION_GRAMMAR_RESOURCE");

	public static String TEXT_DESCRIPTION_REFERENCE_RESOURCE = MESSAGES.getString("TEXT_DESCRIPTION_REFERENCE_RESOURCE");

	public static String TEXT_DESTINATIONS = MESSAGES.getString("TEXT_DESTINATIONS");

	/**
	 * The key is spelled exactly as the field is. The bundle entry must use this same spelling, or
	 * the lookup will not match it.
	 */
	public static String TEXT_DIALING_OPTIONS_HAS_LIMITED_EFFECT_IN_TAINING_MODE = MESSAGES.getString("TEXT_DIALING_OPTIONS_HAS_LIMITED_EFFECT_IN_TAINING_MODE");

	public static String TEXT_DIALING_ORDER = MESSAGES.getString("TEXT_DIALING_ORDER");

	public static String TEXT_DIAL_ATTEMPTS = MESSAGES.getString("TEXT_DIAL_ATTEMPTS");

	public static String TEXT_DIGITS_AFTER_DECIMAL_POINT = MESSAGES.getString("TEXT_DIGITS_AFTER_DECIMAL_POINT");

	public static String TEXT_DIGITS_BEFORE_DECIMAL_POINT = MESSAGES.getString("TEXT_DIGITS_BEFORE_DECIMAL_POINT");

	public static String TEXT_DIGIT_TO_INTERRUPT_3RD_PARTY_CALL = MESSAGES.getString("TEXT_DIGIT_TO_INTERRUPT_3RD_PARTY_CALL");

	public static String TEXT_DIRECTORY_DELIMITER = MESSAGES.getString("TEXT_DIRECTORY_DELIMITER");

	public static String TEXT_DISPLAY_FORMAT = MESSAGES.getString("TEXT_DISPLAY_FORMAT");

	public static String TEXT_DISPOSITIONS_TRIGGER_CONNECTOR = MESSAGES.getString("TEXT_DISPOSITIONS_TRIGGER_CONNECTOR");

	public static String TEXT_DISPOSITION_CONFIGURATION = MESSAGES.getString("TEXT_DISPOSITION_CONFIGURATION");

	public static String TEXT_DISPOSITION_CONFIGURATION_CUSTOM = MESSAGES.getString("TEXT_DISPOSITION_CONFIGURATION_CUSTOM");

	public static String TEXT_DISPOSITION_GROUP = MESSAGES.getString("TEXT_DISPOSITION_GROUP");

	public static String TEXT_DISPOSITION_LAYOUT_HEADER = MESSAGES.getString("TEXT_DISPOSITION_LAYOUT_HEADER");

	public static String TEXT_DISPOSITION_LAYOUT_TAB = MESSAGES.getString("TEXT_DISPOSITION_LAYOUT_TAB");

	public static String TEXT_DISTRIBUTION_BY_AGENT_SKILLS = MESSAGES.getString("TEXT_DISTRIBUTION_BY_AGENT_SKILLS");

	public static String TEXT_DISTRIBUTION_BY_TASK_PRIORITY = MESSAGES.getString("TEXT_DISTRIBUTION_BY_TASK_PRIORITY");

	/**
	 * This key and the two around it share a common stem but are separate entries. Each needs its
	 * own line in every bundle.
	 */
	public static String TEXT_DISTRIBUTION_BY_TASK_PRIORITY_FIFO = MESSAGES.getString("TEXT_DISTRIBUTION_BY_TASK_PRIORITY_FIFO");

	public static String TEXT_DISTRIBUTION_BY_TASK_PRIORITY_SKILL_WAIT_TIME = MESSAGES.getString("TEXT_DISTRIBUTION_BY_TASK_PRIORITY_SKILL_WAIT_TIME");

	public static String TEXT_DISTRIBUTION_BY_TASK_WAIT_TIME = MESSAGES.getString("TEXT_DISTRIBUTION_BY_TASK_WAIT_TIME");

	public static String TEXT_DISTRIBUTION_UNKNOWN = MESSAGES.getString("TEXT_DISTRIBUTION_UNKNOWN");

	public static String TEXT_DO_NOT_NOTIFY = MESSAGES.getString("TEXT_DO_NOT_NOTIFY");

	public static String TEXT_EDIT_ANI_GROUPS = MESSAGES.getString("TEXT_EDIT_ANI_GROUPS");

	public static String TEXT_EDIT_ASSIGNMENT = MESSAGES.getString("TEXT_EDIT_ASSIGNMENT");

	public static String TEXT_EDIT_DESTINATION = MESSAGES.getString("TEXT_EDIT_DESTINATION");

	public static String TEXT_EDIT_DIALING_RULE = MESSAGES.getString("TEXT_EDIT_DIALING_RULE");

	public static String TEXT_EDIT_REGEXP_GROUP = MESSAGES.getString("TEXT_EDIT_REGEXP_GROUP");

	public static String TEXT_EDIT_REGEXP_OPTIONS = MESSAGES.getString("TEXT_EDIT_REGEXP_OPTIONS");

	public static String TEXT_EDIT_UPLOAD_RULE = MESSAGES.getString("TEXT_EDIT_UPLOAD_RULE");

	public static String TEXT_EDIT_USER_KEY = MESSAGES.getString("TEXT_EDIT_USER_KEY");

	public static String TEXT_EMAIL = MESSAGES.getString("TEXT_EMAIL");

	public static String TEXT_EMAIL_ADDRESS = MESSAGES.getString("TEXT_EMAIL_ADDRESS");

	public static String TEXT_EMAIL_REPLY = MESSAGES.getString("TEXT_EMAIL_REPLY");

	public static String TEXT_EMAIL_REPLY_TYPE = MESSAGES.getString("TEXT_EMAIL_REPLY_TYPE");

	public static String TEXT_ENABLE_MEDIA = MESSAGES.getString("TEXT_ENABLE_MEDIA");

	public static String TEXT_ENABLE_REASON_CODES = MESSAGES.getString("TEXT_ENABLE_REASON_CODES");

	public static String TEXT_END_IP_ADDRESS = MESSAGES.getString("TEXT_END_IP_ADDRESS");

	public static String TEXT_ENTERING_PHONE_NUMBER = MESSAGES.getString("TEXT_ENTERING_PHONE_NUMBER");

	public static String TEXT_ENTER_AREA_CODE = MESSAGES.getString("TEXT_ENTER_AREA_CODE");

	public static String TEXT_ENTER_GROUP_NAME = MESSAGES.getString("TEXT_ENTER_GROUP_NAME");

	public static String TEXT_ENTER_TRUSTED_ORIGIN = MESSAGES.getString("TEXT_ENTER_TRUSTED_ORIGIN");

	public static String TEXT_ERROR_ANIMATED_GIF_NOT_SUPPORTED = MESSAGES.getString("TEXT_ERROR_ANIMATED_GIF_NOT_SUPPORTED");

	public static String TEXT_ERROR_AVATAR_FILE_DISAPPEARED = MESSAGES.getString("TEXT_ERROR_AVATAR_FILE_DISAPPEARED");

	public static String TEXT_ERROR_AVATAR_FILE_TOO_LARGE = MESSAGES.getString("TEXT_ERROR_AVATAR_FILE_TOO_LARGE");

	public static String TEXT_ERROR_AVATAR_WRONG_FORMAT = MESSAGES.getString("TEXT_ERROR_AVATAR_WRONG_FORMAT");

	public static String TEXT_ERROR_CHECKING_SETTINGS = MESSAGES.getString("TEXT_ERROR_CHECKING_SETTINGS");

	public static String TEXT_ERROR_DATA = MESSAGES.getString("TEXT_ERROR_DATA");

	public static String TEXT_ERROR_DESCRIPTION_TOO_LONG = MESSAGES.getString("TEXT_ERROR_DESCRIPTION_TOO_LONG");

	public static String TEXT_ERROR_DOWNLOADING_CUSTOM_RESOURCE_FILE = MESSAGES.getString("TEXT_ERROR_DOWNLOADING_CUSTOM_RESOURCE_FILE");

	public static String TEXT_ERROR_EMPTY_DESTINATION_NAME = MESSAGES.getString("TEXT_ERROR_EMPTY_DESTINATION_NAME");

	public static String TEXT_ERROR_EMPTY_RULE_NAME = MESSAGES.getString("TEXT_ERROR_EMPTY_RULE_NAME");

	public static String TEXT_ERROR_GETTING_LOG_MESSAGES = MESSAGES.getString("TEXT_ERROR_GETTING_LOG_MESSAGES");

	public static String TEXT_ERROR_ICON_FILE_EXTENSION_NOT_SUPPORTED = MESSAGES.getString("TEXT_ERROR_ICON_FILE_EXTENSION_NOT_SUPPORTED");

	/**
	 * The limit in this text is not applied here. Whatever number it shows comes from the bundle
	 * value or from the caller that formats it.
	 */
	public static String TEXT_ERROR_ICON_FILE_LENGTH_EXCEEDS_MAX_KB = MESSAGES.getString("TEXT_ERROR_ICON_FILE_LENGTH_EXCEEDS_MAX_KB");

	public static String TEXT_ERROR_ICON_FILE_NOT_FOUND = MESSAGES.getString("TEXT_ERROR_ICON_FILE_NOT_FOUND");

	public static String TEXT_ERROR_ICON_READ = MESSAGES.getString("TEXT_ERROR_ICON_READ");

	/**
	 * As with the size message above, the pixel dimensions are not checked by this class.
	 */
	public static String TEXT_ERROR_ICON_WRONG_DIMENSIONS_PIXEL = MESSAGES.getString("TEXT_ERROR_ICON_WRONG_DIMENSIONS_PIXEL");

	public static String TEXT_ERROR_INCORRECT_RULE_CRITERIA = MESSAGES.getString("TEXT_ERROR_INCORRECT_RULE_CRITERIA");

	public static String TEXT_ERROR_IN_RESPONSE = MESSAGES.getString("TEXT_ERROR_IN_RESPONSE");

	public static String TEXT_ERROR_NOT_ALL_IVR_ICONS_SET = MESSAGES.getString("TEXT_ERROR_NOT_ALL_IVR_ICONS_SET");

	public static String TEXT_ERROR_NO_DESTINATIONS_CONFIGURED = MESSAGES.getString("TEXT_ERROR_NO_DESTINATIONS_CONFIGURED");

	public static String TEXT_ERROR_REMOVING_CUSTOM_RESOURCE_FILE = MESSAGES.getString("TEXT_ERROR_REMOVING_CUSTOM_RESOURCE_FILE");

	public static String TEXT_ERROR_RULE_HAS_NO_DESTINATIONS = MESSAGES.getString("TEXT_ERROR_RULE_HAS_NO_DESTINATIONS");

	public static String TEXT_ERROR_RULE_HAS_NO_FILTERS = MESSAGES.getString("TEXT_ERROR_RULE_HAS_NO_FILTERS");

	public static String TEXT_ERROR_UPLOADING_CUSTOM_RESOURCE_FILE = MESSAGES.getString("TEXT_ERROR_UPLOADING_CUSTOM_RESOURCE_FILE");

	public static String TEXT_ERROR_USED_DESTINATION_NAME = MESSAGES.getString("TEXT_ERROR_USED_DESTINATION_NAME");

	public static String TEXT_ERROR_USED_RULE_NAME = MESSAGES.getString("TEXT_ERROR_USED_RULE_NAME");

	public static String TEXT_EWT_ANNOUNCEMENT = MESSAGES.getString("TEXT_EWT_ANNOUNCEMENT");

	/**
	 * The announcement text and its caption are separate keys, so changing one does not change the
	 * other.
	 */
	public static String TEXT_EWT_ANNOUNCEMENT_CAPTION = MESSAGES.getString("TEXT_EWT_ANNOUNCEMENT_CAPTION");

	public static String TEXT_EWT_DEFAULT_NAME = MESSAGES.getString("TEXT_EWT_DEFAULT_NAME");

	public static String TEXT_EWT_INTERVAL = MESSAGES.getString("TEXT_EWT_INTERVAL");

	public static String TEXT_EWT_INTERVAL_COLUMN = MESSAGES.getString("TEXT_EWT_INTERVAL_COLUMN");

	public static String TEXT_EXECUTION_MODE = MESSAGES.getString("TEXT_EXECUTION_MODE");

	public static String TEXT_EXIT_IN_CASE_PROMPT_EXCEPTION = MESSAGES.getString("TEXT_EXIT_IN_CASE_PROMPT_EXCEPTION");

	public static String TEXT_EXPIRATION_DATE_TIME = MESSAGES.getString("TEXT_EXPIRATION_DATE_TIME");

	public static String TEXT_EXPORTING_CRM_RECORDS = MESSAGES.getString("TEXT_EXPORTING_CRM_RECORDS");

	public static String TEXT_EXTENDED_STRATEGY_MODE = MESSAGES.getString("TEXT_EXTENDED_STRATEGY_MODE");

	/**
	 * The key keeps the field's spelling, and the bundle entry must match it exactly.
	 */
	public static String TEXT_EXTENSION_TRANSFER_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_EXTENSION_TRANSFER_MOUDLE_LONG_DESC");

	public static String TEXT_EXTRACTING_IVR_SCHEDULE = MESSAGES.getString("TEXT_EXTRACTING_IVR_SCHEDULE");

	public static String TEXT_FEDERATION_ID = MESSAGES.getString("TEXT_FEDERATION_ID");

	public static String TEXT_FETCH_TO = MESSAGES.getString("TEXT_FETCH_TO");

	public static String TEXT_FIELD = MESSAGES.getString("TEXT_FIELD");

	public static String TEXT_FIELDS = MESSAGES.getString("TEXT_FIELDS");

	public static String TEXT_FIFO = MESSAGES.getString("TEXT_FIFO");

	public static String TEXT_FILE_NAME_PREVIEW = MESSAGES.getString("TEXT_FILE_NAME_PREVIEW");

	public static String TEXT_FILTER_BY = MESSAGES.getString("TEXT_FILTER_BY");

	public static String TEXT_FILTER_CRITERIA = MESSAGES.getString("TEXT_FILTER_CRITERIA");

	public static String TEXT_FINAL_SILENCE = MESSAGES.getString("TEXT_FINAL_SILENCE");

	public static String TEXT_FIXED_TZ = MESSAGES.getString("TEXT_FIXED_TZ");

	public static String TEXT_FONT_FAMILY = MESSAGES.getString("TEXT_FONT_FAMILY");

	public static String TEXT_FONT_SIZE = MESSAGES.getString("TEXT_FONT_SIZE");

	/**
	 * This key also keeps the field's spelling and must match its bundle entry exactly, just like
	 * the extension transfer key above.
	 */
	public static String TEXT_FOREIGN_SCRIPT_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_FOREIGN_SCRIPT_MOUDLE_LONG_DESC");

	public static String TEXT_FORM_PARAMETER = MESSAGES.getString("TEXT_FORM_PARAMETER");

	public static String TEXT_FOUND_CRM_RECORDS = MESSAGES.getString("TEXT_FOUND_CRM_RECORDS");

	public static String TEXT_FOUND_IN_MODULE = MESSAGES.getString("TEXT_FOUND_IN_MODULE");

	public static String TEXT_FROM_DATE_TIME = MESSAGES.getString("TEXT_FROM_DATE_TIME");

	public static String TEXT_FTP_HOSTNAME = MESSAGES.getString("TEXT_FTP_HOSTNAME");

	public static String TEXT_FTP_PARAMETERS = MESSAGES.getString("TEXT_FTP_PARAMETERS");

	/**
	 * This holds only the label text looked up by the key, not any credential value.
	 */
	public static String TEXT_FTP_PASSWORD = MESSAGES.getString("TEXT_FTP_PASSWORD");

	public static String TEXT_FTP_USERNAME = MESSAGES.getString("TEXT_FTP_USERNAME");

	/**
	 * New entries follow the same pattern. Declare them below the bundle field, and add the key to
	 * each bundle before the class is first loaded.
	 */
	public static String TEXT_FUNCTION = MESSAGES.getString("TEXT_FUNCTION");
}
