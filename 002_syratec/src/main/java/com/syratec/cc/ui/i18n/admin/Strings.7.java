package com.syratec.cc.ui.i18n.admin;

import com.syratec.i18n.Messages;

/**
 * Static fields that hold message catalogue entries for speech, volume, table,
 * tab and text labels.
 */
public class Strings {

	/**
	 * This field must stay above every label field. Static fields initialise in textual order, so
	 * a label declared above it would call getString while MESSAGES is still null and throw a
	 * NullPointerException while the class loads. The catalogue is looked up by this class's fully
	 * qualified name, so moving or renaming the class changes which catalogue is read.
	 */
	private static final Messages MESSAGES = Messages.getMessages(Strings.class.getName());

	/**
	 * Each label is read exactly once, when the class is first initialised. The value stays fixed
	 * for the life of the class loader, so the catalogue contents and locale in effect at that
	 * moment are the ones every caller sees. If any lookup throws here, class initialisation fails
	 * with an ExceptionInInitializerError, and every later use of Strings fails with
	 * NoClassDefFoundError. The key literal is deliberately the same text as the field name. Keep
	 * the two in step when adding an entry, because a mismatch compiles cleanly and only shows up
	 * at run time. The NON-NLS marker tells externalisation tooling that the quoted key is an
	 * identifier, not text to translate. These fields are public, static and not final, so any
	 * code can reassign one. Such a change is global and outlives the caller.
	 */
	public static String STRING_SAYAS_ACRONYM = MESSAGES.getString("STRING_SAYAS_ACRONYM");//$NON-NLS-1$
	public static String STRING_SAYAS_ADDRESS = MESSAGES.getString("STRING_SAYAS_ADDRESS");//$NON-NLS-1$
	public static String STRING_SAYAS_CARDINAL = MESSAGES.getString("STRING_SAYAS_CARDINAL");//$NON-NLS-1$
	public static String STRING_SAYAS_CURRENCY = MESSAGES.getString("STRING_SAYAS_CURRENCY");//$NON-NLS-1$
	public static String STRING_SAYAS_DATE = MESSAGES.getString("STRING_SAYAS_DATE");//$NON-NLS-1$
	public static String STRING_SAYAS_DEFAULT = MESSAGES.getString("STRING_SAYAS_DEFAULT");//$NON-NLS-1$
	public static String STRING_SAYAS_DIGITS = MESSAGES.getString("STRING_SAYAS_DIGITS");//$NON-NLS-1$
	public static String STRING_SAYAS_DURATION = MESSAGES.getString("STRING_SAYAS_DURATION");//$NON-NLS-1$
	public static String STRING_SAYAS_FRACTION = MESSAGES.getString("STRING_SAYAS_FRACTION");//$NON-NLS-1$
	public static String STRING_SAYAS_LETTRES = MESSAGES.getString("STRING_SAYAS_LETTRES");//$NON-NLS-1$
	public static String STRING_SAYAS_MEASURE = MESSAGES.getString("STRING_SAYAS_MEASURE");//$NON-NLS-1$
	public static String STRING_SAYAS_NAME = MESSAGES.getString("STRING_SAYAS_NAME");//$NON-NLS-1$
	public static String STRING_SAYAS_NET = MESSAGES.getString("STRING_SAYAS_NET");//$NON-NLS-1$
	public static String STRING_SAYAS_NET_EMAIL = MESSAGES.getString("STRING_SAYAS_NET_EMAIL");//$NON-NLS-1$
	public static String STRING_SAYAS_NET_URI = MESSAGES.getString("STRING_SAYAS_NET_URI");//$NON-NLS-1$
	public static String STRING_SAYAS_NUMBER = MESSAGES.getString("STRING_SAYAS_NUMBER");//$NON-NLS-1$
	public static String STRING_SAYAS_ORDINAL = MESSAGES.getString("STRING_SAYAS_ORDINAL");//$NON-NLS-1$
	public static String STRING_SAYAS_SPELL = MESSAGES.getString("STRING_SAYAS_SPELL");//$NON-NLS-1$
	public static String STRING_SAYAS_TELEPHONE = MESSAGES.getString("STRING_SAYAS_TELEPHONE");//$NON-NLS-1$
	public static String STRING_SAYAS_TIME = MESSAGES.getString("STRING_SAYAS_TIME");//$NON-NLS-1$
	public static String STRING_SAYAS_WORDS = MESSAGES.getString("STRING_SAYAS_WORDS");//$NON-NLS-1$
	public static String STRING_TTS_PROMPT = MESSAGES.getString("STRING_TTS_PROMPT");//$NON-NLS-1$
	public static String STRING_VIVR_PROMPT = MESSAGES.getString("STRING_VIVR_PROMPT");//$NON-NLS-1$
	public static String STRING_VOLUME_DEFAULT = MESSAGES.getString("STRING_VOLUME_DEFAULT");//$NON-NLS-1$
	public static String STRING_VOLUME_LOUD = MESSAGES.getString("STRING_VOLUME_LOUD");//$NON-NLS-1$
	public static String STRING_VOLUME_MEDIUM = MESSAGES.getString("STRING_VOLUME_MEDIUM");//$NON-NLS-1$
	public static String STRING_VOLUME_SILENT = MESSAGES.getString("STRING_VOLUME_SILENT");//$NON-NLS-1$
	public static String STRING_VOLUME_SOFT = MESSAGES.getString("STRING_VOLUME_SOFT");//$NON-NLS-1$
	public static String STRING_VOLUME_X_LOUD = MESSAGES.getString("STRING_VOLUME_X_LOUD");//$NON-NLS-1$
	public static String STRING_VOLUME_X_SOFT = MESSAGES.getString("STRING_VOLUME_X_SOFT");//$NON-NLS-1$

	/**
	 * Column header labels for tables. These follow the same rule as above: the key must match the
	 * field name, and the value is resolved once at class load.
	 */
	public static String TABLE_COLUMN_APPLICATION = MESSAGES.getString("TABLE_COLUMN_APPLICATION");//$NON-NLS-1$
	public static String TABLE_COLUMN_CSS_URL = MESSAGES.getString("TABLE_COLUMN_CSS_URL");//$NON-NLS-1$
	public static String TABLE_COLUMN_JS_URL = MESSAGES.getString("TABLE_COLUMN_JS_URL");//$NON-NLS-1$

	/**
	 * Tab pane titles. Nothing in this class ties a tab to a panel. Only the key connects the
	 * field to its catalogue entry.
	 */
	public static String TABPANE_ANNOUNCEMENTS = MESSAGES.getString("TABPANE_ANNOUNCEMENTS");//$NON-NLS-1$
	public static String TABPANE_AUDIO_FILES = MESSAGES.getString("TABPANE_AUDIO_FILES");//$NON-NLS-1$
	public static String TABPANE_MISC = MESSAGES.getString("TABPANE_MISC");//$NON-NLS-1$
	public static String TABPANE_PRIORITY = MESSAGES.getString("TABPANE_PRIORITY");//$NON-NLS-1$
	public static String TABPANE_QUEUE_CALLBACKS = MESSAGES.getString("TABPANE_QUEUE_CALLBACKS");//$NON-NLS-1$
	public static String TABPANE_SERVICE_LEVEL_TAB = MESSAGES.getString("TABPANE_SERVICE_LEVEL_TAB");//$NON-NLS-1$
	public static String TABPANE_STATS = MESSAGES.getString("TABPANE_STATS");//$NON-NLS-1$

	/**
	 * Duration and general text labels. Fields that start with a number, such as this one, still
	 * use the identical string as their key, so catalogue keys may begin with digits too.
	 */
	public static String TEXT_15_MINUTES = MESSAGES.getString("TEXT_15_MINUTES");//$NON-NLS-1$
	public static String TEXT_24_HOURS = MESSAGES.getString("TEXT_24_HOURS");//$NON-NLS-1$
	public static String TEXT_30_MINUTES = MESSAGES.getString("TEXT_30_MINUTES");//$NON-NLS-1$
	/**
	 * The field name and key here are spelled exactly as the catalogue entry is. Correcting the
	 * spelling in only one place makes the lookup miss. Renaming both requires the same change in
	 * every catalogue file and every reference to the field. The same applies to the other fields
	 * whose names carry this spelling, and to the other unusual spellings below.
	 */
	public static String TEXT_3RD_PARTY_TRANSFER_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_3RD_PARTY_TRANSFER_MOUDLE_LONG_DESC");//$NON-NLS-1$
	public static String TEXT_60_MINUTES = MESSAGES.getString("TEXT_60_MINUTES");//$NON-NLS-1$
	public static String TEXT_8_HOURS = MESSAGES.getString("TEXT_8_HOURS");//$NON-NLS-1$
	public static String TEXT_ABANDONED_CALL_PERCENTAGE = MESSAGES.getString("TEXT_ABANDONED_CALL_PERCENTAGE");//$NON-NLS-1$
	public static String TEXT_ABANDON_CALL = MESSAGES.getString("TEXT_ABANDON_CALL");//$NON-NLS-1$
	public static String TEXT_ACCEPT_ALL_CERTIFICATES = MESSAGES.getString("TEXT_ACCEPT_ALL_CERTIFICATES");//$NON-NLS-1$
	public static String TEXT_ACCESS_CONFIGURATION = MESSAGES.getString("TEXT_ACCESS_CONFIGURATION");//$NON-NLS-1$
	/**
	 * This key is spelled as written in the catalogue. Keep the field name and the key identical
	 * when touching it.
	 */
	public static String TEXT_ACION_INSERT_VAR = MESSAGES.getString("TEXT_ACION_INSERT_VAR");//$NON-NLS-1$
	public static String TEXT_ACTION_IMPORT = MESSAGES.getString("TEXT_ACTION_IMPORT");//$NON-NLS-1$
	public static String TEXT_ACTIVATE_AFTER = MESSAGES.getString("TEXT_ACTIVATE_AFTER");//$NON-NLS-1$
	public static String TEXT_ACTIVE = MESSAGES.getString("TEXT_ACTIVE");//$NON-NLS-1$
	public static String TEXT_ADDITIONAL_RET_VALUES = MESSAGES.getString("TEXT_ADDITIONAL_RET_VALUES");//$NON-NLS-1$
	public static String TEXT_ADD_ANI_GROUPS = MESSAGES.getString("TEXT_ADD_ANI_GROUPS");//$NON-NLS-1$
	public static String TEXT_ADD_CONTACT_FIELD = MESSAGES.getString("TEXT_ADD_CONTACT_FIELD");//$NON-NLS-1$
	public static String TEXT_ADD_FTM_OBJECT = MESSAGES.getString("TEXT_ADD_FTM_OBJECT");//$NON-NLS-1$
	public static String TEXT_ADD_GROUP = MESSAGES.getString("TEXT_ADD_GROUP");//$NON-NLS-1$
	public static String TEXT_ADD_IF_CRM_NOT_FOUND = MESSAGES.getString("TEXT_ADD_IF_CRM_NOT_FOUND");//$NON-NLS-1$
	public static String TEXT_ADD_IVR_FILE_RESOURCE = MESSAGES.getString("TEXT_ADD_IVR_FILE_RESOURCE");//$NON-NLS-1$
	public static String TEXT_ADD_NEW_CONTACT = MESSAGES.getString("TEXT_ADD_NEW_CONTACT");//$NON-NLS-1$
	/**
	 * The trailing letter is part of the key and must match the catalogue entry.
	 */
	public static String TEXT_ADD_RECORDINGD = MESSAGES.getString("TEXT_ADD_RECORDINGD");//$NON-NLS-1$
	public static String TEXT_ADD_RECORDS = MESSAGES.getString("TEXT_ADD_RECORDS");//$NON-NLS-1$
	public static String TEXT_ADD_UPDATE_RECORDS = MESSAGES.getString("TEXT_ADD_UPDATE_RECORDS");//$NON-NLS-1$
	public static String TEXT_ADVANCED = MESSAGES.getString("TEXT_ADVANCED");//$NON-NLS-1$
	public static String TEXT_ADVANCED_CONNECTOR_PART_BODY = MESSAGES.getString("TEXT_ADVANCED_CONNECTOR_PART_BODY");//$NON-NLS-1$
	public static String TEXT_ADVANCED_CONNECTOR_PART_HEADERS = MESSAGES.getString("TEXT_ADVANCED_CONNECTOR_PART_HEADERS");//$NON-NLS-1$
	public static String TEXT_AGENTS_MAY_MANUALLY_SELECT_CAMPAIGN = MESSAGES.getString("TEXT_AGENTS_MAY_MANUALLY_SELECT_CAMPAIGN");//$NON-NLS-1$
	public static String TEXT_AGENT_APPLICATION = MESSAGES.getString("TEXT_AGENT_APPLICATION");//$NON-NLS-1$
	public static String TEXT_AGENT_AVAILABILITY = MESSAGES.getString("TEXT_AGENT_AVAILABILITY");//$NON-NLS-1$
	public static String TEXT_AGENT_AVAILABILITY_STOP_DIALING = MESSAGES.getString("TEXT_AGENT_AVAILABILITY_STOP_DIALING");//$NON-NLS-1$
	/**
	 * This key keeps its unusual spelling. Changing it requires the same change in every catalogue
	 * that defines it.
	 */
	public static String TEXT_AGENT_CAN_OVEVWRITE_TIMEOUT_SETTINGS = MESSAGES.getString("TEXT_AGENT_CAN_OVEVWRITE_TIMEOUT_SETTINGS");//$NON-NLS-1$
	public static String TEXT_AGENT_DID = MESSAGES.getString("TEXT_AGENT_DID");//$NON-NLS-1$
	public static String TEXT_AGENT_GROUPS = MESSAGES.getString("TEXT_AGENT_GROUPS");//$NON-NLS-1$
	public static String TEXT_AGENT_VM_TRANSFER_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_AGENT_VM_TRANSFER_MOUDLE_LONG_DESC");//$NON-NLS-1$
	public static String TEXT_AGO = MESSAGES.getString("TEXT_AGO");//$NON-NLS-1$
	public static String TEXT_AI_PROVIDER = MESSAGES.getString("TEXT_AI_PROVIDER");//$NON-NLS-1$
	public static String TEXT_ALLOW_FINISH = MESSAGES.getString("TEXT_ALLOW_FINISH");//$NON-NLS-1$
	public static String TEXT_ALLOW_INTERNATIONAL_NUMBERS = MESSAGES.getString("TEXT_ALLOW_INTERNATIONAL_NUMBERS");//$NON-NLS-1$
	public static String TEXT_ALLOW_IP_RANGES = MESSAGES.getString("TEXT_ALLOW_IP_RANGES");//$NON-NLS-1$
	public static String TEXT_ALL_FIELDS_ADDED = MESSAGES.getString("TEXT_ALL_FIELDS_ADDED");//$NON-NLS-1$
	/**
	 * Only the label text lives here. Any size limit the label mentions is enforced elsewhere, if
	 * anywhere, and editing the catalogue text does not change any limit.
	 */
	public static String TEXT_ALL_FILES_5MB = MESSAGES.getString("TEXT_ALL_FILES_5MB");//$NON-NLS-1$
	public static String TEXT_ALTOCLOUD_LOOKUP_CONDITION = MESSAGES.getString("TEXT_ALTOCLOUD_LOOKUP_CONDITION");//$NON-NLS-1$
	public static String TEXT_ALWAYS_USE_DEFAULT_CAMPAIGN_FOR_MANUAL_CALLS = MESSAGES.getString("TEXT_ALWAYS_USE_DEFAULT_CAMPAIGN_FOR_MANUAL_CALLS");//$NON-NLS-1$
	/**
	 * Only the caption for this setting is held here, not any credential value. The same holds for
	 * the neighbouring bucket and secret key labels.
	 */
	public static String TEXT_AMAZON_ACCESS_KEY = MESSAGES.getString("TEXT_AMAZON_ACCESS_KEY");//$NON-NLS-1$
	public static String TEXT_AMAZON_BUCKET = MESSAGES.getString("TEXT_AMAZON_BUCKET");//$NON-NLS-1$
	public static String TEXT_AMAZON_SECRET_KEY = MESSAGES.getString("TEXT_AMAZON_SECRET_KEY");//$NON-NLS-1$
	public static String TEXT_AMOUNT_OF_LINES = MESSAGES.getString("TEXT_AMOUNT_OF_LINES");//$NON-NLS-1$
	public static String TEXT_ANI = MESSAGES.getString("TEXT_ANI");//$NON-NLS-1$
	public static String TEXT_ANI_ASSOCIATIONS = MESSAGES.getString("TEXT_ANI_ASSOCIATIONS");//$NON-NLS-1$
	public static String TEXT_ANI_FOR_BASIC_MODE = MESSAGES.getString("TEXT_ANI_FOR_BASIC_MODE");//$NON-NLS-1$
	public static String TEXT_ANI_FOR_CALLS_NOT_ASSOCIATED_TO_CAMPAIGNS = MESSAGES.getString("TEXT_ANI_FOR_CALLS_NOT_ASSOCIATED_TO_CAMPAIGNS");//$NON-NLS-1$
	public static String TEXT_ANI_FOR_OTHER_CALLS = MESSAGES.getString("TEXT_ANI_FOR_OTHER_CALLS");//$NON-NLS-1$
	public static String TEXT_ANI_GROUP = MESSAGES.getString("TEXT_ANI_GROUP");//$NON-NLS-1$
	public static String TEXT_ANI_GROUPS_FOR_CAMPAIGN_PROFILES = MESSAGES.getString("TEXT_ANI_GROUPS_FOR_CAMPAIGN_PROFILES");//$NON-NLS-1$
	/**
	 * The short and long descriptions are separate keys. A catalogue that defines only one of them
	 * still fails on the other while the class initialises.
	 */
	public static String TEXT_ANSWER_MACHINE_MOUDLE_DESC = MESSAGES.getString("TEXT_ANSWER_MACHINE_MOUDLE_DESC");//$NON-NLS-1$
	public static String TEXT_ANSWER_MACHINE_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_ANSWER_MACHINE_MOUDLE_LONG_DESC");//$NON-NLS-1$
	public static String TEXT_ANY = MESSAGES.getString("TEXT_ANY");//$NON-NLS-1$
	public static String TEXT_ANY_AGENTS = MESSAGES.getString("TEXT_ANY_AGENTS");//$NON-NLS-1$
	public static String TEXT_ANY_STATE_DIALING_RULES_NOTE = MESSAGES.getString("TEXT_ANY_STATE_DIALING_RULES_NOTE");//$NON-NLS-1$
	public static String TEXT_APPLY_PRE_SCHEDULE = MESSAGES.getString("TEXT_APPLY_PRE_SCHEDULE");//$NON-NLS-1$
	public static String TEXT_APPLY_TO_MANUAL_CALLS = MESSAGES.getString("TEXT_APPLY_TO_MANUAL_CALLS");//$NON-NLS-1$
	public static String TEXT_APPLY_USER_PROFILE = MESSAGES.getString("TEXT_APPLY_USER_PROFILE");//$NON-NLS-1$
	public static String TEXT_ARGUMENTS_CAPTION = MESSAGES.getString("TEXT_ARGUMENTS_CAPTION");//$NON-NLS-1$
	public static String TEXT_ARGUMENT_TYPE = MESSAGES.getString("TEXT_ARGUMENT_TYPE");//$NON-NLS-1$
	public static String TEXT_ARGUMENT_VALUE = MESSAGES.getString("TEXT_ARGUMENT_VALUE");//$NON-NLS-1$
	/**
	 * The rule action, event and trigger labels share the TEXT_AR_ prefix. Adding a new one means
	 * adding both this field and a matching catalogue key, since no list or loop enumerates them.
	 */
	public static String TEXT_AR_ACTION_CHANGE_CAMPAIGN_PRIORITY = MESSAGES.getString("TEXT_AR_ACTION_CHANGE_CAMPAIGN_PRIORITY");//$NON-NLS-1$
	public static String TEXT_AR_ACTION_CHANGE_CAMPAIGN_RATIO = MESSAGES.getString("TEXT_AR_ACTION_CHANGE_CAMPAIGN_RATIO");//$NON-NLS-1$
	public static String TEXT_AR_ACTION_CHANGE_LIST_PRIORITY = MESSAGES.getString("TEXT_AR_ACTION_CHANGE_LIST_PRIORITY");//$NON-NLS-1$
	public static String TEXT_AR_ACTION_CHANGE_LIST_RATIO = MESSAGES.getString("TEXT_AR_ACTION_CHANGE_LIST_RATIO");//$NON-NLS-1$
	public static String TEXT_AR_ACTION_CHANGE_PRIORITIZATION_MODE = MESSAGES.getString("TEXT_AR_ACTION_CHANGE_PRIORITIZATION_MODE");//$NON-NLS-1$
	public static String TEXT_AR_ACTION_CHANGE_PROFILE = MESSAGES.getString("TEXT_AR_ACTION_CHANGE_PROFILE");//$NON-NLS-1$
	public static String TEXT_AR_ACTION_PARAMETERS = MESSAGES.getString("TEXT_AR_ACTION_PARAMETERS");//$NON-NLS-1$
	public static String TEXT_AR_ACTION_POPUP_DLG_NOTIFICATION = MESSAGES.getString("TEXT_AR_ACTION_POPUP_DLG_NOTIFICATION");//$NON-NLS-1$
	public static String TEXT_AR_ACTION_RESET_DIAL_POSITION_TO_TOP = MESSAGES.getString("TEXT_AR_ACTION_RESET_DIAL_POSITION_TO_TOP");//$NON-NLS-1$
	public static String TEXT_AR_ACTION_SEND_EMAIL = MESSAGES.getString("TEXT_AR_ACTION_SEND_EMAIL");//$NON-NLS-1$
	public static String TEXT_AR_ACTION_START_CAMPAIGN = MESSAGES.getString("TEXT_AR_ACTION_START_CAMPAIGN");//$NON-NLS-1$
	public static String TEXT_AR_ACTION_STOP_CAMPAIGN = MESSAGES.getString("TEXT_AR_ACTION_STOP_CAMPAIGN");//$NON-NLS-1$
	public static String TEXT_AR_COMPLETION_PERCENTAGE = MESSAGES.getString("TEXT_AR_COMPLETION_PERCENTAGE");//$NON-NLS-1$
	public static String TEXT_AR_EMAIL_ADDRESSES = MESSAGES.getString("TEXT_AR_EMAIL_ADDRESSES");//$NON-NLS-1$
	public static String TEXT_AR_EVENTS = MESSAGES.getString("TEXT_AR_EVENTS");//$NON-NLS-1$
	public static String TEXT_AR_EVENT_DESCRIPTION = MESSAGES.getString("TEXT_AR_EVENT_DESCRIPTION");//$NON-NLS-1$
	public static String TEXT_AR_EVENT_PARAMETERS = MESSAGES.getString("TEXT_AR_EVENT_PARAMETERS");//$NON-NLS-1$
	public static String TEXT_AR_NOTIFICATION_RECEIVERS = MESSAGES.getString("TEXT_AR_NOTIFICATION_RECEIVERS");//$NON-NLS-1$
	public static String TEXT_AR_OPER_RULE_CREATION = MESSAGES.getString("TEXT_AR_OPER_RULE_CREATION");//$NON-NLS-1$
	public static String TEXT_AR_OPER_RULE_DELETING = MESSAGES.getString("TEXT_AR_OPER_RULE_DELETING");//$NON-NLS-1$
	public static String TEXT_AR_OPER_RULE_SAVING = MESSAGES.getString("TEXT_AR_OPER_RULE_SAVING");//$NON-NLS-1$
	/**
	 * The key spelling differs from the usual word and must be kept as is so that it matches the
	 * catalogue.
	 */
	public static String TEXT_AR_REPLAYTO_ADDRESS = MESSAGES.getString("TEXT_AR_REPLAYTO_ADDRESS");//$NON-NLS-1$
	public static String TEXT_AR_TRIGGER_CAMPAIGN_IS_SLEEPING = MESSAGES.getString("TEXT_AR_TRIGGER_CAMPAIGN_IS_SLEEPING");//$NON-NLS-1$
	public static String TEXT_AR_TRIGGER_CAMPAIGN_IS_STOPPED = MESSAGES.getString("TEXT_AR_TRIGGER_CAMPAIGN_IS_STOPPED");//$NON-NLS-1$
	public static String TEXT_AR_TRIGGER_CAMPAIGN_OUT_OF_NUMBERS = MESSAGES.getString("TEXT_AR_TRIGGER_CAMPAIGN_OUT_OF_NUMBERS");//$NON-NLS-1$
	public static String TEXT_AR_TRIGGER_DATETIME = MESSAGES.getString("TEXT_AR_TRIGGER_DATETIME");//$NON-NLS-1$
	public static String TEXT_AR_TRIGGER_DAYTIME = MESSAGES.getString("TEXT_AR_TRIGGER_DAYTIME");//$NON-NLS-1$
	public static String TEXT_AR_TRIGGER_DISPO_COUNTER = MESSAGES.getString("TEXT_AR_TRIGGER_DISPO_COUNTER");//$NON-NLS-1$
	public static String TEXT_AR_TRIGGER_LIST_COMPLETION = MESSAGES.getString("TEXT_AR_TRIGGER_LIST_COMPLETION");//$NON-NLS-1$
	public static String TEXT_AR_TRIGGER_MAX_VALUE = MESSAGES.getString("TEXT_AR_TRIGGER_MAX_VALUE");//$NON-NLS-1$
	public static String TEXT_AR_TRIGGER_PARAM_MIN_SLEEP_DURATION = MESSAGES.getString("TEXT_AR_TRIGGER_PARAM_MIN_SLEEP_DURATION");//$NON-NLS-1$
	public static String TEXT_AR_TRIGGER_PARAM_MIN_SLEEP_DURATION_UNIT = MESSAGES.getString("TEXT_AR_TRIGGER_PARAM_MIN_SLEEP_DURATION_UNIT");//$NON-NLS-1$
	/**
	 * Keep entries sorted by key within each group so that catalogue and class can be compared
	 * side by side. Duplicate field names do not compile, but two fields may share one key and
	 * would then always hold the same text.
	 */
	public static String TEXT_ASAP_NUMBER_OF_DIAL_ATTEMPTS = MESSAGES.getString("TEXT_ASAP_NUMBER_OF_DIAL_ATTEMPTS");//$NON-NLS-1$
	public static String TEXT_ASAP_QUEUE = MESSAGES.getString("TEXT_ASAP_QUEUE");//$NON-NLS-1$
	public static String TEXT_ASAP_QUEUE_SORTING = MESSAGES.getString("TEXT_ASAP_QUEUE_SORTING");//$NON-NLS-1$
	public static String TEXT_ASAP_QUEUE_TIMEOUT = MESSAGES.getString("TEXT_ASAP_QUEUE_TIMEOUT");//$NON-NLS-1$
	public static String TEXT_ASKING_SERVER_FOR_UPLOAD = MESSAGES.getString("TEXT_ASKING_SERVER_FOR_UPLOAD");//$NON-NLS-1$
	public static String TEXT_ASKING_SERVER_TO_PROCESS_FILE = MESSAGES.getString("TEXT_ASKING_SERVER_TO_PROCESS_FILE");//$NON-NLS-1$
	public static String TEXT_ASSIGNED_VARIABLES_COLUMN = MESSAGES.getString("TEXT_ASSIGNED_VARIABLES_COLUMN");//$NON-NLS-1$
	public static String TEXT_ASSIGNMENTS = MESSAGES.getString("TEXT_ASSIGNMENTS");//$NON-NLS-1$
	public static String TEXT_ASSOCIATED_AREA_CODES = MESSAGES.getString("TEXT_ASSOCIATED_AREA_CODES");//$NON-NLS-1$
	public static String TEXT_AUDIO_FILES_AVAILABLE = MESSAGES.getString("TEXT_AUDIO_FILES_AVAILABLE");//$NON-NLS-1$
}
