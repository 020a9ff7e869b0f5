package com.syratec.cc.ui.i18n.admin;

import com.syratec.i18n.Messages;

// Public static String fields, each loaded from the message bundle by its key, for admin
// UI text such as import wizard steps, IVR settings, and list and user labels.
public class Strings {

    /**
     * Static initializers run in textual order, so this must stay above every field that reads it.
     * If it is moved below them, those fields would call getString on a null reference and class
     * loading would fail. The bundle is looked up by this class's fully qualified name, so
     * renaming or moving the class changes which bundle is read.
     */
    private static final Messages MESSAGES = Messages.getMessages(Strings.class.getName());

    /**
     * Each field below is assigned once, when the class is first loaded, and keeps that value
     * afterwards. Text that depends on later context has to be fetched from MESSAGES directly
     * rather than from these fields. The fields are not final, so any code can overwrite one and
     * change what every later reader sees.
     */
    public static String TEXT_FUNCTION_ARGUMENTS = MESSAGES.getString("TEXT_FUNCTION_ARGUMENTS");
    public static String TEXT_FUNCTION_TITLE = MESSAGES.getString("TEXT_FUNCTION_TITLE");
    public static String TEXT_GAST_DESCRIPTION = MESSAGES.getString("TEXT_GAST_DESCRIPTION");
    /**
     * Field names match their bundle keys exactly, including spellings such as MOUDLE. If one is
     * renamed, the key string and the bundle entry must be changed in the same step or the lookup
     * stops matching.
     */
    public static String TEXT_GET_DIGITS_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_GET_DIGITS_MOUDLE_LONG_DESC");
    public static String TEXT_GET_IVR_RESOURCE = MESSAGES.getString("TEXT_GET_IVR_RESOURCE");
    public static String TEXT_GRAMMAR_EXTENSION_INFO = MESSAGES.getString("TEXT_GRAMMAR_EXTENSION_INFO");
    public static String TEXT_GRAMMAR_FILE_RESOURCE = MESSAGES.getString("TEXT_GRAMMAR_FILE_RESOURCE");
    public static String TEXT_GRAMMAR_PROPERTY = MESSAGES.getString("TEXT_GRAMMAR_PROPERTY");
    public static String TEXT_GRAMMAR_PROPERTY_FILE_URL = MESSAGES.getString("TEXT_GRAMMAR_PROPERTY_FILE_URL");
    public static String TEXT_GRAMMAR_PROPERTY_GRAMMAR = MESSAGES.getString("TEXT_GRAMMAR_PROPERTY_GRAMMAR");
    public static String TEXT_GRAMMAR_PROPERTY_GRAMMAR_URL = MESSAGES.getString("TEXT_GRAMMAR_PROPERTY_GRAMMAR_URL");
    public static String TEXT_GRAMMAR_PROPERTY_GRAMMAR_URL_VAR = MESSAGES.getString("TEXT_GRAMMAR_PROPERTY_GRAMMAR_URL_VAR");
    public static String TEXT_GRAMMAR_PROPERTY_GRAMMAR_VAR = MESSAGES.getString("TEXT_GRAMMAR_PROPERTY_GRAMMAR_VAR");
    public static String TEXT_GRAMMAR_PROPERTY_LOCAL_FILE = MESSAGES.getString("TEXT_GRAMMAR_PROPERTY_LOCAL_FILE");
    public static String TEXT_GRAMMAR_PROPERTY_LOCAL_VAR = MESSAGES.getString("TEXT_GRAMMAR_PROPERTY_LOCAL_VAR");
    public static String TEXT_GRAMMAR_PROPERTY_SELECT_ENTRIES = MESSAGES.getString("TEXT_GRAMMAR_PROPERTY_SELECT_ENTRIES");
    public static String TEXT_GRAMMAR_PROPERTY_SELECT_GRAMMAR = MESSAGES.getString("TEXT_GRAMMAR_PROPERTY_SELECT_GRAMMAR");
    public static String TEXT_GRAMMAR_PROPERTY_URL_VAR = MESSAGES.getString("TEXT_GRAMMAR_PROPERTY_URL_VAR");
    public static String TEXT_GRAMMAR_RESOURCE = MESSAGES.getString("TEXT_GRAMMAR_RESOURCE");
    public static String TEXT_GREETING = MESSAGES.getString("TEXT_GREETING");
    public static String TEXT_HANGUP_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_HANGUP_MOUDLE_LONG_DESC");
    public static String TEXT_HAS_HEADER = MESSAGES.getString("TEXT_HAS_HEADER");
    public static String TEXT_HIGHLIGHT_VARIABLES = MESSAGES.getString("TEXT_HIGHLIGHT_VARIABLES");
    /**
     * Each string is fetched independently, so a missing entry affects only its own field, as far
     * as Messages handles it per key.
     */
    public static String TEXT_HINT_REWRITE_SETTING_CONSISTENCY = MESSAGES.getString("TEXT_HINT_REWRITE_SETTING_CONSISTENCY");
    /**
     * The macOS and Windows hints come in a pair. If a keyboard shortcut changes, update both keys
     * together so the two platforms stay consistent.
     */
    public static String TEXT_HINT_URL_EDITOR_SHORTCUT_MACOS = MESSAGES.getString("TEXT_HINT_URL_EDITOR_SHORTCUT_MACOS");
    public static String TEXT_HINT_URL_EDITOR_SHORTCUT_WINDOWS = MESSAGES.getString("TEXT_HINT_URL_EDITOR_SHORTCUT_WINDOWS");
    public static String TEXT_HOURS = MESSAGES.getString("TEXT_HOURS");
    public static String TEXT_HOW_TO_CRM_LOOKUP = MESSAGES.getString("TEXT_HOW_TO_CRM_LOOKUP");
    public static String TEXT_HTTP_CODE_COLUMN = MESSAGES.getString("TEXT_HTTP_CODE_COLUMN");
    public static String TEXT_HTTP_HEADER = MESSAGES.getString("TEXT_HTTP_HEADER");
    public static String TEXT_HTTP_METHOD = MESSAGES.getString("TEXT_HTTP_METHOD");
    public static String TEXT_IF_ELSE_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_IF_ELSE_MOUDLE_LONG_DESC");
    public static String TEXT_IF_MULTIPLE_RECORDS = MESSAGES.getString("TEXT_IF_MULTIPLE_RECORDS");
    public static String TEXT_IGNORE_SKILLS_ORDER = MESSAGES.getString("TEXT_IGNORE_SKILLS_ORDER");
    public static String TEXT_IGNORE_VARIABLE_TO_SAVE = MESSAGES.getString("TEXT_IGNORE_VARIABLE_TO_SAVE");
    public static String TEXT_IMAGE = MESSAGES.getString("TEXT_IMAGE");
    public static String TEXT_IMPORT_BODY_TEXT = MESSAGES.getString("TEXT_IMPORT_BODY_TEXT");
    /**
     * The import wizard labels are separate keys for each step and each wizard type. Adding a step
     * means adding a field here and a matching bundle entry.
     */
    public static String TEXT_IMPORT_CRM_WIZARD_STEP_CONFIG = MESSAGES.getString("TEXT_IMPORT_CRM_WIZARD_STEP_CONFIG");
    public static String TEXT_IMPORT_LIST_WIZARD_STEP_CONFIG = MESSAGES.getString("TEXT_IMPORT_LIST_WIZARD_STEP_CONFIG");
    public static String TEXT_IMPORT_WIZARD_STEP_CAMPAIGNS = MESSAGES.getString("TEXT_IMPORT_WIZARD_STEP_CAMPAIGNS");
    public static String TEXT_IMPORT_WIZARD_STEP_CONFIG = MESSAGES.getString("TEXT_IMPORT_WIZARD_STEP_CONFIG");
    public static String TEXT_IMPORT_WIZARD_STEP_KEYS = MESSAGES.getString("TEXT_IMPORT_WIZARD_STEP_KEYS");
    public static String TEXT_IMPORT_WIZARD_STEP_MAPPING = MESSAGES.getString("TEXT_IMPORT_WIZARD_STEP_MAPPING");
    public static String TEXT_IMPORT_WIZARD_STEP_MODE = MESSAGES.getString("TEXT_IMPORT_WIZARD_STEP_MODE");
    public static String TEXT_IMPORT_WIZARD_STEP_SCHEDULE = MESSAGES.getString("TEXT_IMPORT_WIZARD_STEP_SCHEDULE");
    public static String TEXT_IMPORT_WIZARD_STEP_SOURCE = MESSAGES.getString("TEXT_IMPORT_WIZARD_STEP_SOURCE");
    public static String TEXT_IMPORT_XML_POST = MESSAGES.getString("TEXT_IMPORT_XML_POST");
    public static String TEXT_IM_ACTION_CONTINUE = MESSAGES.getString("TEXT_IM_ACTION_CONTINUE");
    public static String TEXT_IM_ACTION_EXIT = MESSAGES.getString("TEXT_IM_ACTION_EXIT");
    public static String TEXT_IM_ACTION_REPROMPT = MESSAGES.getString("TEXT_IM_ACTION_REPROMPT");
    public static String TEXT_IM_CONF_DIALOG = MESSAGES.getString("TEXT_IM_CONF_DIALOG");
    /**
     * The confirmation dialog labels share the TEXT_IM_CONF prefix. Keep new entries under that
     * prefix so related keys stay grouped in the bundle.
     */
    public static String TEXT_IM_CONF_DIALOG_MAX_ATTEMPTS = MESSAGES.getString("TEXT_IM_CONF_DIALOG_MAX_ATTEMPTS");
    public static String TEXT_IM_CONF_DIALOG_NO_INPUT = MESSAGES.getString("TEXT_IM_CONF_DIALOG_NO_INPUT");
    public static String TEXT_IM_CONF_IS_REQUIRED_IF_CONF_LEVEL = MESSAGES.getString("TEXT_IM_CONF_IS_REQUIRED_IF_CONF_LEVEL");
    public static String TEXT_IM_DTMF_HELP_BUTTON = MESSAGES.getString("TEXT_IM_DTMF_HELP_BUTTON");
    public static String TEXT_IM_MAX_ATTEMPTS = MESSAGES.getString("TEXT_IM_MAX_ATTEMPTS");
    public static String TEXT_IM_MAX_TIME_TO_ENTER = MESSAGES.getString("TEXT_IM_MAX_TIME_TO_ENTER");
    public static String TEXT_IM_RECOGNITION_THRESHOLD = MESSAGES.getString("TEXT_IM_RECOGNITION_THRESHOLD");
    public static String TEXT_INACTIVE = MESSAGES.getString("TEXT_INACTIVE");
    public static String TEXT_INBOUND_LINES_UTILIZATION_EMAILS = MESSAGES.getString("TEXT_INBOUND_LINES_UTILIZATION_EMAILS");
    public static String TEXT_INBOUND_LINES_UTILIZATION_THRESHOLD = MESSAGES.getString("TEXT_INBOUND_LINES_UTILIZATION_THRESHOLD");
    public static String TEXT_INCLUDE_NUMBER = MESSAGES.getString("TEXT_INCLUDE_NUMBER");
    public static String TEXT_INCOMING_CALL_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_INCOMING_CALL_MOUDLE_LONG_DESC");
    public static String TEXT_INDEXED_SOURCE_FIELD = MESSAGES.getString("TEXT_INDEXED_SOURCE_FIELD");
    public static String TEXT_INFO_TEXT = MESSAGES.getString("TEXT_INFO_TEXT");
    public static String TEXT_INHERIT_CAMPAIGN_SETTINGS = MESSAGES.getString("TEXT_INHERIT_CAMPAIGN_SETTINGS");
    public static String TEXT_INITIAL_CALLBACK_NUMBER = MESSAGES.getString("TEXT_INITIAL_CALLBACK_NUMBER");
    public static String TEXT_INITIAL_VALUE = MESSAGES.getString("TEXT_INITIAL_VALUE");
    public static String TEXT_INPUT_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_INPUT_MOUDLE_LONG_DESC");
    public static String TEXT_INSERT_VARIABLE = MESSAGES.getString("TEXT_INSERT_VARIABLE");
    public static String TEXT_INTERNAL_CALL_PARAMETERS = MESSAGES.getString("TEXT_INTERNAL_CALL_PARAMETERS");
    public static String TEXT_INTERNAL_CALL_QUEUE_TIMEOUT = MESSAGES.getString("TEXT_INTERNAL_CALL_QUEUE_TIMEOUT");
    public static String TEXT_INTERRUPTIBLE = MESSAGES.getString("TEXT_INTERRUPTIBLE");
    public static String TEXT_INVALID_IP_RANGE = MESSAGES.getString("TEXT_INVALID_IP_RANGE");
    public static String TEXT_INVALID_RECORDS = MESSAGES.getString("TEXT_INVALID_RECORDS");
    public static String TEXT_IN_PROGRESS = MESSAGES.getString("TEXT_IN_PROGRESS");
    public static String TEXT_IS_DELETED = MESSAGES.getString("TEXT_IS_DELETED");
    public static String TEXT_IS_NEW = MESSAGES.getString("TEXT_IS_NEW");
    public static String TEXT_ITERATOR_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_ITERATOR_MOUDLE_LONG_DESC");
    public static String TEXT_IVA_TRANSFER_MODULE_DESCRIPTION = MESSAGES.getString("TEXT_IVA_TRANSFER_MODULE_DESCRIPTION");
    public static String TEXT_IVA_TRANSFER_MODULE_LONG_DESC = MESSAGES.getString("TEXT_IVA_TRANSFER_MODULE_LONG_DESC");
    public static String TEXT_IVR = MESSAGES.getString("TEXT_IVR");
    public static String TEXT_IVRSCRIPT_ASSOCIATED_CAMPAIGNS = MESSAGES.getString("TEXT_IVRSCRIPT_ASSOCIATED_CAMPAIGNS");
    public static String TEXT_IVRSCRIPT_DEFAULT_PROPS_OTHER = MESSAGES.getString("TEXT_IVRSCRIPT_DEFAULT_PROPS_OTHER");
    public static String TEXT_IVRSCRIPT_MAX_TIME_IN_IVR = MESSAGES.getString("TEXT_IVRSCRIPT_MAX_TIME_IN_IVR");
    public static String TEXT_IVRSCRIPT_PARENT_IVRSCRIPT = MESSAGES.getString("TEXT_IVRSCRIPT_PARENT_IVRSCRIPT");
    public static String TEXT_IVR_SERVICE_SCRIPT_NODE = MESSAGES.getString("TEXT_IVR_SERVICE_SCRIPT_NODE");
    public static String TEXT_JSON_FILES = MESSAGES.getString("TEXT_JSON_FILES");
    /**
     * This field name and its key both end in RECORDINGD. The name and the key string must stay
     * identical, so neither one can be respected on its own.
     */
    public static String TEXT_KEEP_AS_RECORDINGD = MESSAGES.getString("TEXT_KEEP_AS_RECORDINGD");
    public static String TEXT_KEY = MESSAGES.getString("TEXT_KEY");
    public static String TEXT_KEY_VALUE = MESSAGES.getString("TEXT_KEY_VALUE");
    public static String TEXT_LABEL_FROM = MESSAGES.getString("TEXT_LABEL_FROM");
    public static String TEXT_LABEL_UNTIL = MESSAGES.getString("TEXT_LABEL_UNTIL");
    public static String TEXT_LANGUAGE_MODULE_LONG_DESC = MESSAGES.getString("TEXT_LANGUAGE_MODULE_LONG_DESC");
    public static String TEXT_LESS_1_SEC = MESSAGES.getString("TEXT_LESS_1_SEC");
    public static String TEXT_LIFO = MESSAGES.getString("TEXT_LIFO");
    public static String TEXT_LIMITED_CRM_RESULT = MESSAGES.getString("TEXT_LIMITED_CRM_RESULT");
    public static String TEXT_LIMITED_CRM_RESULT_FOR_FILTER = MESSAGES.getString("TEXT_LIMITED_CRM_RESULT_FOR_FILTER");
    public static String TEXT_LIMITED_PERMISSIONS = MESSAGES.getString("TEXT_LIMITED_PERMISSIONS");
    public static String TEXT_LIMIT_USER_TO_LISTED_FIELDS = MESSAGES.getString("TEXT_LIMIT_USER_TO_LISTED_FIELDS");
    public static String TEXT_LIST_DIALING_MODE = MESSAGES.getString("TEXT_LIST_DIALING_MODE");
    public static String TEXT_LIST_PENETRATION_MODE = MESSAGES.getString("TEXT_LIST_PENETRATION_MODE");
    public static String TEXT_LIST_UPDATE_ACTION = MESSAGES.getString("TEXT_LIST_UPDATE_ACTION");
    public static String TEXT_LITERAL = MESSAGES.getString("TEXT_LITERAL");
    public static String TEXT_LIVE_PERSON_ACCOUNT = MESSAGES.getString("TEXT_LIVE_PERSON_ACCOUNT");
    public static String TEXT_LOADING_AUTH_PROFILES = MESSAGES.getString("TEXT_LOADING_AUTH_PROFILES");
    public static String TEXT_LOADING_CAVS = MESSAGES.getString("TEXT_LOADING_CAVS");
    public static String TEXT_LOADING_CC_FIELDS = MESSAGES.getString("TEXT_LOADING_CC_FIELDS");
    public static String TEXT_LOADING_IVR_RESOURCES_INFO = MESSAGES.getString("TEXT_LOADING_IVR_RESOURCES_INFO");
    public static String TEXT_LOADING_SCHEDULES = MESSAGES.getString("TEXT_LOADING_SCHEDULES");
    public static String TEXT_LOAD_ANI_ASSOCIATIONS = MESSAGES.getString("TEXT_LOAD_ANI_ASSOCIATIONS");
    public static String TEXT_LOAD_ANI_GROUPS = MESSAGES.getString("TEXT_LOAD_ANI_GROUPS");
    public static String TEXT_LOAD_ANI_PARAMETERS = MESSAGES.getString("TEXT_LOAD_ANI_PARAMETERS");
    public static String TEXT_LOAD_AUDIO_FILE = MESSAGES.getString("TEXT_LOAD_AUDIO_FILE");
    public static String TEXT_LOAD_GREETING = MESSAGES.getString("TEXT_LOAD_GREETING");
    /**
     * The loading labels use two prefixes, TEXT_LOADING_ and TEXT_LOAD_. Each field reads the key
     * spelled exactly as its own name, so a key cannot be moved to the other prefix by editing
     * only the field name.
     */
    public static String TEXT_LOAD_L360_SETTINGS = MESSAGES.getString("TEXT_LOAD_L360_SETTINGS");
    public static String TEXT_LOAD_NEGATIVE_AGENT_BEHAVIOUR_CRITERIA = MESSAGES.getString("TEXT_LOAD_NEGATIVE_AGENT_BEHAVIOUR_CRITERIA");
    public static String TEXT_LOAD_OTHER_PARAMETERS = MESSAGES.getString("TEXT_LOAD_OTHER_PARAMETERS");
    public static String TEXT_LOAD_SALESFORCE_SETTINGS = MESSAGES.getString("TEXT_LOAD_SALESFORCE_SETTINGS");
    public static String TEXT_LOAD_SAML_SETTINGS = MESSAGES.getString("TEXT_LOAD_SAML_SETTINGS");
    public static String TEXT_LOCALIZATION = MESSAGES.getString("TEXT_LOCALIZATION");
    public static String TEXT_LOCKED_USER = MESSAGES.getString("TEXT_LOCKED_USER");
    /**
     * This is a separate key from TEXT_LOCKED_USER. Each lookup passes only the key, so nothing in
     * this class fills in a date or time; callers needing one must format it themselves.
     */
    public static String TEXT_LOCKED_USER_WITH_DATETIME = MESSAGES.getString("TEXT_LOCKED_USER_WITH_DATETIME");
    public static String TEXT_LOGGED_IN = MESSAGES.getString("TEXT_LOGGED_IN");
    public static String TEXT_LOGIN = MESSAGES.getString("TEXT_LOGIN");
    public static String TEXT_LONGEST_WAIT = MESSAGES.getString("TEXT_LONGEST_WAIT");
    public static String TEXT_LONGEST_WAIT_NON_MANUAL = MESSAGES.getString("TEXT_LONGEST_WAIT_NON_MANUAL");
    public static String TEXT_LONG_ACW_TIME = MESSAGES.getString("TEXT_LONG_ACW_TIME");
    public static String TEXT_LONG_CALL_DURATION = MESSAGES.getString("TEXT_LONG_CALL_DURATION");
    public static String TEXT_LONG_HOLD_DURATION = MESSAGES.getString("TEXT_LONG_HOLD_DURATION");
    public static String TEXT_LONG_PARK_DURATION = MESSAGES.getString("TEXT_LONG_PARK_DURATION");
    public static String TEXT_LOOKUP_CONDITION = MESSAGES.getString("TEXT_LOOKUP_CONDITION");
    public static String TEXT_LOOKUP_CONTACT_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_LOOKUP_CONTACT_MOUDLE_LONG_DESC");
    public static String TEXT_MAINTENANCE_NOTICE_NOTIFICATION_EMAILS = MESSAGES.getString("TEXT_MAINTENANCE_NOTICE_NOTIFICATION_EMAILS");
    public static String TEXT_MANUAL_CALLS = MESSAGES.getString("TEXT_MANUAL_CALLS");
    public static String TEXT_MAPPING_FOR_CRM_FIELD = MESSAGES.getString("TEXT_MAPPING_FOR_CRM_FIELD");
    public static String TEXT_MAP_CRM_FIELD_TO = MESSAGES.getString("TEXT_MAP_CRM_FIELD_TO");
    public static String TEXT_MAXIMAL_EXTENSION_LENGTH = MESSAGES.getString("TEXT_MAXIMAL_EXTENSION_LENGTH");
    public static String TEXT_MAXIMUM_WAIT_TIME = MESSAGES.getString("TEXT_MAXIMUM_WAIT_TIME");
    public static String TEXT_MAX_ABANDONED_CALL = MESSAGES.getString("TEXT_MAX_ABANDONED_CALL");
    public static String TEXT_MAX_ALLOWED = MESSAGES.getString("TEXT_MAX_ALLOWED");
    public static String TEXT_MAX_CONNECTIONS = MESSAGES.getString("TEXT_MAX_CONNECTIONS");
    /**
     * The suffixed key is fetched separately from TEXT_MAX_CONNECTIONS and may hold different
     * text. Renaming or merging either field requires matching changes in the bundle.
     */
    public static String TEXT_MAX_CONNECTIONS_ALT = MESSAGES.getString("TEXT_MAX_CONNECTIONS_ALT");
}
