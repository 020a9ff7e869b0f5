package com.syratec.cc.ui.i18n.admin;

// Holds the shared message lookup and the error message constants loaded from it.
public class Messages {
    /**
     * The lookup is keyed by this class's fully qualified name, so moving or renaming the class
     * changes which message bundle is loaded. It must stay declared above every constant below,
     * because static fields initialize in textual order; a constant placed above it would call
     * getString on a null reference and fail class initialization.
     */
    private final static com.syratec.i18n.Messages MESSAGES = com.syratec.i18n.Messages.getMessages(Messages.class.getName());

    /**
     * Each constant is read once, when the class initializes, so the text stays fixed for the life
     * of the class and does not follow later locale or bundle changes. These fields are public and
     * not final, so any caller can reassign one and change the message everywhere it is used. Each
     * key string must match its field name and an entry in the bundle.
     */
    public static String ERR_CONNECTOR_NO_CONTENT_TYPE = MESSAGES.getString("ERR_CONNECTOR_NO_CONTENT_TYPE");
    public static String ERR_CONNECTOR_PROHIBITED_ENTITY_ITEMS = MESSAGES.getString("ERR_CONNECTOR_PROHIBITED_ENTITY_ITEMS");
    /**
     * This is a separate variant of the message above, and callers choose between the two, so the
     * two keys cannot be merged into one.
     */
    public static String ERR_CONNECTOR_PROHIBITED_ENTITY_ITEMS_NO_POS = MESSAGES.getString("ERR_CONNECTOR_PROHIBITED_ENTITY_ITEMS_NO_POS");
    public static String ERR_CONNECTOR_USES_SECURE_VARIABLE = MESSAGES.getString("ERR_CONNECTOR_USES_SECURE_VARIABLE");
    /**
     * This is a separate variant of the message above, with its own key, and callers choose
     * between the two.
     */
    public static String ERR_CONNECTOR_USES_SECURE_VARIABLE_EX = MESSAGES.getString("ERR_CONNECTOR_USES_SECURE_VARIABLE_EX");
    public static String ERR_CREATING_DEFAULT_STRATEGY = MESSAGES.getString("ERR_CREATING_DEFAULT_STRATEGY");
    public static String ERR_CRM_COLS_MODIFIED = MESSAGES.getString("ERR_CRM_COLS_MODIFIED");
    public static String ERR_CRM_FIELDS_TO_BASE_ON_NOT_SPECIFIED = MESSAGES.getString("ERR_CRM_FIELDS_TO_BASE_ON_NOT_SPECIFIED");
    public static String ERR_CRM_FIELD_INVALID = MESSAGES.getString("ERR_CRM_FIELD_INVALID");
    public static String ERR_CRM_NOT_FOUND = MESSAGES.getString("ERR_CRM_NOT_FOUND");
    public static String ERR_CRM_RECORD_ALREADY_EXIST = MESSAGES.getString("ERR_CRM_RECORD_ALREADY_EXIST");
    public static String ERR_CRM_RECORD_HAS_NO_NUMBER = MESSAGES.getString("ERR_CRM_RECORD_HAS_NO_NUMBER");
    public static String ERR_CSS_FILE_NOT_SUITABLE = MESSAGES.getString("ERR_CSS_FILE_NOT_SUITABLE");
    public static String ERR_CUSTOM_TAG_ATTRIBUTE_INVALID = MESSAGES.getString("ERR_CUSTOM_TAG_ATTRIBUTE_INVALID");
    public static String ERR_CUSTOM_TAG_ATTRIBUTE_VALUE_INVALID = MESSAGES.getString("ERR_CUSTOM_TAG_ATTRIBUTE_VALUE_INVALID");
    public static String ERR_CUSTOM_TAG_NAME_INVALID = MESSAGES.getString("ERR_CUSTOM_TAG_NAME_INVALID");
    public static String ERR_DATA_SET_NOT_SPECIFIED = MESSAGES.getString("ERR_DATA_SET_NOT_SPECIFIED");
    /**
     * This is kept apart from the fetch timeout message further down. Each key loads its own text,
     * so changing one does not change the other.
     */
    public static String ERR_DEFAULT_FETCH_TIMEOUT_OUT_OF_RANGE = MESSAGES.getString("ERR_DEFAULT_FETCH_TIMEOUT_OUT_OF_RANGE");
    public static String ERR_DEFAULT_MENU_ITEM_IS_EMPTY = MESSAGES.getString("ERR_DEFAULT_MENU_ITEM_IS_EMPTY");
    public static String ERR_DEFAULT_PROMPT_IS_EMPTY = MESSAGES.getString("ERR_DEFAULT_PROMPT_IS_EMPTY");
    public static String ERR_DESCENDANT_MUST_BE_HANGUP = MESSAGES.getString("ERR_DESCENDANT_MUST_BE_HANGUP");
    public static String ERR_DIALING_LIST_RATIO_SHOULD_BE_DISABLED = MESSAGES.getString("ERR_DIALING_LIST_RATIO_SHOULD_BE_DISABLED");
    public static String ERR_DID_ANI_INVALID_PREFIXES = MESSAGES.getString("ERR_DID_ANI_INVALID_PREFIXES");
    public static String ERR_DISABLED_CRM_FIELD_VALUES_USED = MESSAGES.getString("ERR_DISABLED_CRM_FIELD_VALUES_USED");
    public static String ERR_DISPOSITION_NOT_SPECIFIED = MESSAGES.getString("ERR_DISPOSITION_NOT_SPECIFIED");
    public static String ERR_DISP_CRITERIA_EMPTY_LIST = MESSAGES.getString("ERR_DISP_CRITERIA_EMPTY_LIST");
    public static String ERR_DOMAIN_AUTH_MIGRATED = MESSAGES.getString("ERR_DOMAIN_AUTH_MIGRATED");
    public static String ERR_DOMAIN_AUTH_MIGRATION = MESSAGES.getString("ERR_DOMAIN_AUTH_MIGRATION");
    public static String ERR_DOMAIN_CANNOT_CREATE_CAMPAIGNS = MESSAGES.getString("ERR_DOMAIN_CANNOT_CREATE_CAMPAIGNS");
    public static String ERR_DUPLICATE_FEDERATION_ID = MESSAGES.getString("ERR_DUPLICATE_FEDERATION_ID");
    public static String ERR_EMAIL_REPLY_BODY_SIZE_EXCEED_LIMIT = MESSAGES.getString("ERR_EMAIL_REPLY_BODY_SIZE_EXCEED_LIMIT");
    public static String ERR_EMAIL_REPLY_INVALID = MESSAGES.getString("ERR_EMAIL_REPLY_INVALID");
    public static String ERR_EMAIL_REPLY_SUBJECT_SIZE_EXCEED_LIMIT = MESSAGES.getString("ERR_EMAIL_REPLY_SUBJECT_SIZE_EXCEED_LIMIT");
    public static String ERR_EMPTY_ASSIGNMENT_LIST = MESSAGES.getString("ERR_EMPTY_ASSIGNMENT_LIST");
    public static String ERR_EMPTY_LIST_EXPORT = MESSAGES.getString("ERR_EMPTY_LIST_EXPORT");
    public static String ERR_EMPTY_NAME_SELECTED = MESSAGES.getString("ERR_EMPTY_NAME_SELECTED");
    public static String ERR_EMPTY_PARAM_NAME = MESSAGES.getString("ERR_EMPTY_PARAM_NAME");
    public static String ERR_EMPTY_PARAM_VALUE = MESSAGES.getString("ERR_EMPTY_PARAM_VALUE");
    public static String ERR_EMPTY_PARAM_VARIABLE = MESSAGES.getString("ERR_EMPTY_PARAM_VARIABLE");
    public static String ERR_EMPTY_PROMPT_DESC = MESSAGES.getString("ERR_EMPTY_PROMPT_DESC");
    public static String ERR_EMPTY_PROMPT_FILENAME = MESSAGES.getString("ERR_EMPTY_PROMPT_FILENAME");
    public static String ERR_EMPTY_PROMPT_LANGUAGE = MESSAGES.getString("ERR_EMPTY_PROMPT_LANGUAGE");
    public static String ERR_EMPTY_PROMPT_NAME = MESSAGES.getString("ERR_EMPTY_PROMPT_NAME");
    public static String ERR_EMPTY_PROMPT_TTS = MESSAGES.getString("ERR_EMPTY_PROMPT_TTS");
    public static String ERR_EMPTY_STRATEGY_NAME_PROHIBITED = MESSAGES.getString("ERR_EMPTY_STRATEGY_NAME_PROHIBITED");
    /**
     * Any getString call that throws while the class initializes fails the whole class, and every
     * constant here becomes unavailable, not just the one with the bad key.
     */
    public static String ERR_EMPTY_VALUE_INVALID_FOR_REQUIRED_ARGUMENT = MESSAGES.getString("ERR_EMPTY_VALUE_INVALID_FOR_REQUIRED_ARGUMENT");
    public static String ERR_END_TIME_LESS_THAN_START_TIME = MESSAGES.getString("ERR_END_TIME_LESS_THAN_START_TIME");
    public static String ERR_ENTER_DIGITS_TIMEOUT_IS_OUT_OF_RANGE = MESSAGES.getString("ERR_ENTER_DIGITS_TIMEOUT_IS_OUT_OF_RANGE");
    public static String ERR_ENTRY_HAS_SCRIPT_AND_DOMAIN_SCHEDULE = MESSAGES.getString("ERR_ENTRY_HAS_SCRIPT_AND_DOMAIN_SCHEDULE");
    public static String ERR_ERRORS_IN_SCRIPT = MESSAGES.getString("ERR_ERRORS_IN_SCRIPT");
    public static String ERR_ERROR_CODE_NOT_IN_RANGE = MESSAGES.getString("ERR_ERROR_CODE_NOT_IN_RANGE");
    public static String ERR_ERROR_CODE_NOT_SPECIFIED = MESSAGES.getString("ERR_ERROR_CODE_NOT_SPECIFIED");
    public static String ERR_ERROR_IN_FUNCTION = MESSAGES.getString("ERR_ERROR_IN_FUNCTION");
    public static String ERR_ERROR_IN_RESPONSE = MESSAGES.getString("ERR_ERROR_IN_RESPONSE");
    public static String ERR_EWT_ANNOUNCEMENT_INTERVAL_INVALID = MESSAGES.getString("ERR_EWT_ANNOUNCEMENT_INTERVAL_INVALID");
    public static String ERR_EWT_EXIST = MESSAGES.getString("ERR_EWT_EXIST");
    public static String ERR_EWT_INVALID = MESSAGES.getString("ERR_EWT_INVALID");
    public static String ERR_EXIST_PROMPT_LANGUAGE = MESSAGES.getString("ERR_EXIST_PROMPT_LANGUAGE");
    public static String ERR_EXTENSION_IN_USE_BY_CAMPAIGN = MESSAGES.getString("ERR_EXTENSION_IN_USE_BY_CAMPAIGN");
    public static String ERR_EXTENSION_IN_USE_BY_USER = MESSAGES.getString("ERR_EXTENSION_IN_USE_BY_USER");
    public static String ERR_FAILED_CREATE_IVR_RESOURCE = MESSAGES.getString("ERR_FAILED_CREATE_IVR_RESOURCE");
    public static String ERR_FAILED_OPEN_DEBUG_SESSION = MESSAGES.getString("ERR_FAILED_OPEN_DEBUG_SESSION");
    public static String ERR_FAILED_REMOVE_IVR_RESOURCE = MESSAGES.getString("ERR_FAILED_REMOVE_IVR_RESOURCE");
    public static String ERR_FAILED_SAVE_SCHEDULE = MESSAGES.getString("ERR_FAILED_SAVE_SCHEDULE");
    public static String ERR_FAILED_TO_DELETE_FILE_WITH_CERTS = MESSAGES.getString("ERR_FAILED_TO_DELETE_FILE_WITH_CERTS");
    public static String ERR_FAILED_UPDATE_IVR_RESOURCE = MESSAGES.getString("ERR_FAILED_UPDATE_IVR_RESOURCE");
    public static String ERR_FETCH_TIMEOUT_OUT_OF_RANGE = MESSAGES.getString("ERR_FETCH_TIMEOUT_OUT_OF_RANGE");
    public static String ERR_FILE_DOESNT_EXIST = MESSAGES.getString("ERR_FILE_DOESNT_EXIST");
    public static String ERR_FILE_EMPTY = MESSAGES.getString("ERR_FILE_EMPTY");
    public static String ERR_FILE_IS_REQUIRED = MESSAGES.getString("ERR_FILE_IS_REQUIRED");
    public static String ERR_FILE_READ_FAIL = MESSAGES.getString("ERR_FILE_READ_FAIL");
    public static String ERR_FILE_TOO_BIG = MESSAGES.getString("ERR_FILE_TOO_BIG");
    public static String ERR_FTP_CONNECTION_REFUSED = MESSAGES.getString("ERR_FTP_CONNECTION_REFUSED");
    public static String ERR_FTP_CREATE_CONNECTION = MESSAGES.getString("ERR_FTP_CREATE_CONNECTION");
    /**
     * The FTP connection constants split one failure into separate steps, and each has its own
     * key. Adding a new step means adding a field here and a matching bundle entry.
     */
    public static String ERR_FTP_CREATE_CONNECTION_FTP_SERVER_DIDNT_REPLY = MESSAGES.getString("ERR_FTP_CREATE_CONNECTION_FTP_SERVER_DIDNT_REPLY");
    public static String ERR_FTP_CREATE_CONNECTION_FTP_SERVER_NEGATIVE_REPLY = MESSAGES.getString("ERR_FTP_CREATE_CONNECTION_FTP_SERVER_NEGATIVE_REPLY");
    public static String ERR_FTP_CREATE_CONNECTION_HOST_UNKNOWN = MESSAGES.getString("ERR_FTP_CREATE_CONNECTION_HOST_UNKNOWN");
    public static String ERR_FTP_CREATE_CONNECTION_HOST_UNREACHABLE = MESSAGES.getString("ERR_FTP_CREATE_CONNECTION_HOST_UNREACHABLE");
    public static String ERR_FTP_CREATE_CONNECTION_LOGIN_FAIL = MESSAGES.getString("ERR_FTP_CREATE_CONNECTION_LOGIN_FAIL");
    public static String ERR_FTP_CREATE_CONNECTION_LOW_LEVEL_ERROR = MESSAGES.getString("ERR_FTP_CREATE_CONNECTION_LOW_LEVEL_ERROR");
    public static String ERR_FTP_CREATE_CONNECTION_SETTING_OPTION_FAIL = MESSAGES.getString("ERR_FTP_CREATE_CONNECTION_SETTING_OPTION_FAIL");
    public static String ERR_FTP_CREATE_CONNECTION_SOCKET_CONNECT_FAIL = MESSAGES.getString("ERR_FTP_CREATE_CONNECTION_SOCKET_CONNECT_FAIL");
    public static String ERR_FTP_SSL_CONNECTION = MESSAGES.getString("ERR_FTP_SSL_CONNECTION");
    /**
     * The general transfer message and the specific transfer messages below are separate keys, so
     * callers can report a known step or fall back to the general text.
     */
    public static String ERR_FTP_TRANSFER = MESSAGES.getString("ERR_FTP_TRANSFER");
    public static String ERR_FTP_TRANSFER_FAILED_TO_CHANGE_DIRECTORY = MESSAGES.getString("ERR_FTP_TRANSFER_FAILED_TO_CHANGE_DIRECTORY");
    public static String ERR_FTP_TRANSFER_FAILED_TO_CREATE_DIRECTORY = MESSAGES.getString("ERR_FTP_TRANSFER_FAILED_TO_CREATE_DIRECTORY");
    public static String ERR_FTP_TRANSFER_FAILED_TO_CREATE_FILE = MESSAGES.getString("ERR_FTP_TRANSFER_FAILED_TO_CREATE_FILE");
    public static String ERR_FTP_TRANSFER_LOW_LEVEL_ERROR = MESSAGES.getString("ERR_FTP_TRANSFER_LOW_LEVEL_ERROR");
    public static String ERR_FTP_TRANSFER_TRANSFER_FAILED = MESSAGES.getString("ERR_FTP_TRANSFER_TRANSFER_FAILED");
    public static String ERR_FUNCTION_ARGUMENT_INVALID = MESSAGES.getString("ERR_FUNCTION_ARGUMENT_INVALID");
    public static String ERR_FUNCTION_ARGUMENT_TYPE = MESSAGES.getString("ERR_FUNCTION_ARGUMENT_TYPE");
    public static String ERR_FUNCTION_BODY_LENGTH_TOO_LONG = MESSAGES.getString("ERR_FUNCTION_BODY_LENGTH_TOO_LONG");
    public static String ERR_FUNCTION_EMPTY_BODY = MESSAGES.getString("ERR_FUNCTION_EMPTY_BODY");
    public static String ERR_FUNCTION_EXECUTION_TIMEOUT = MESSAGES.getString("ERR_FUNCTION_EXECUTION_TIMEOUT");
    public static String ERR_FUNCTION_NAME_ALREADY_IN_USE = MESSAGES.getString("ERR_FUNCTION_NAME_ALREADY_IN_USE");
    public static String ERR_FUNCTION_NAME_IS_USED_BY_ARGUMENT = MESSAGES.getString("ERR_FUNCTION_NAME_IS_USED_BY_ARGUMENT");
    public static String ERR_FUNCTION_NAME_IS_USED_BY_PREDEFINED_FUNCTION = MESSAGES.getString("ERR_FUNCTION_NAME_IS_USED_BY_PREDEFINED_FUNCTION");
    public static String ERR_FUNCTION_RETURN_TYPE = MESSAGES.getString("ERR_FUNCTION_RETURN_TYPE");
    public static String ERR_FUNCTION_SYNTAX = MESSAGES.getString("ERR_FUNCTION_SYNTAX");
    public static String ERR_FUNCTION_USED_BY_MODULES = MESSAGES.getString("ERR_FUNCTION_USED_BY_MODULES");
    public static String ERR_GENERIC_DB_ERROR = MESSAGES.getString("ERR_GENERIC_DB_ERROR");
    public static String ERR_GETTING_STRATEGIES = MESSAGES.getString("ERR_GETTING_STRATEGIES");
    public static String ERR_HASH_ALGORITHM_IS_NOT_SUPPORTED = MESSAGES.getString("ERR_HASH_ALGORITHM_IS_NOT_SUPPORTED");
    public static String ERR_HAS_IVR_VARIABLE = MESSAGES.getString("ERR_HAS_IVR_VARIABLE");
    public static String ERR_HEADED_TEMPLATE_DISALLOWED = MESSAGES.getString("ERR_HEADED_TEMPLATE_DISALLOWED");
    public static String ERR_HEADER_VALUE_IS_TOO_BIG = MESSAGES.getString("ERR_HEADER_VALUE_IS_TOO_BIG");
    public static String ERR_IDENTIFIER_KEY_WORD_NAME = MESSAGES.getString("ERR_IDENTIFIER_KEY_WORD_NAME");
    public static String ERR_IDENTIFIER_WRONG_NAME = MESSAGES.getString("ERR_IDENTIFIER_WRONG_NAME");
    public static String ERR_ILLEGAL_ACCESS_TYPE = MESSAGES.getString("ERR_ILLEGAL_ACCESS_TYPE");
    public static String ERR_ILLEGAL_FIELD_NAME = MESSAGES.getString("ERR_ILLEGAL_FIELD_NAME");
    public static String ERR_IMAGE_URL_INVALID = MESSAGES.getString("ERR_IMAGE_URL_INVALID");
    public static String ERR_IMPOSSIBLE_TO_MODIFY_CERTIFICATES = MESSAGES.getString("ERR_IMPOSSIBLE_TO_MODIFY_CERTIFICATES");
    /**
     * The trailing 1 is part of the key and must match the bundle entry exactly.
     */
    public static String ERR_IM_DEFINE_HELP_EVENT_WITH_COUNT1 = MESSAGES.getString("ERR_IM_DEFINE_HELP_EVENT_WITH_COUNT1");
    public static String ERR_IM_EVENTS_IS_EMPTY = MESSAGES.getString("ERR_IM_EVENTS_IS_EMPTY");
    public static String ERR_IM_GRAMMAR_BOOLEAN_PROPS_EQUALS = MESSAGES.getString("ERR_IM_GRAMMAR_BOOLEAN_PROPS_EQUALS");
    public static String ERR_IM_GRAMMAR_CARD_LIST_EMPTY = MESSAGES.getString("ERR_IM_GRAMMAR_CARD_LIST_EMPTY");
    public static String ERR_IM_GRAMMAR_ENTRIES_INVALID_URL = MESSAGES.getString("ERR_IM_GRAMMAR_ENTRIES_INVALID_URL");
    /**
     * The grammar bound messages each name one pair of limits, so every pair has its own key
     * rather than sharing one text.
     */
    public static String ERR_IM_GRAMMAR_EXPECTED_EXCEED_MAXALLOWED = MESSAGES.getString("ERR_IM_GRAMMAR_EXPECTED_EXCEED_MAXALLOWED");
    public static String ERR_IM_GRAMMAR_MINALLOWED_EXCEED_MAXALLOWED = MESSAGES.getString("ERR_IM_GRAMMAR_MINALLOWED_EXCEED_MAXALLOWED");
    public static String ERR_IM_GRAMMAR_MINEXPECTED_EXCEED_MAXEXPECTED = MESSAGES.getString("ERR_IM_GRAMMAR_MINEXPECTED_EXCEED_MAXEXPECTED");
    public static String ERR_IM_GRAMMAR_MINLENGTH_EXCEED_MAXLENGTH = MESSAGES.getString("ERR_IM_GRAMMAR_MINLENGTH_EXCEED_MAXLENGTH");
    public static String ERR_IM_GRAMMAR_NOT_SUPPORT_DTMF = MESSAGES.getString("ERR_IM_GRAMMAR_NOT_SUPPORT_DTMF");
    public static String ERR_IM_GRAMMAR_NO_SUCH_GRAMMAR_FILE = MESSAGES.getString("ERR_IM_GRAMMAR_NO_SUCH_GRAMMAR_FILE");
    public static String ERR_IM_GRAMMAR_NO_SUCH_REFERENCE_FILE = MESSAGES.getString("ERR_IM_GRAMMAR_NO_SUCH_REFERENCE_FILE");
    public static String ERR_IM_GRAMMAR_RULEID_DTMF_INVALID = MESSAGES.getString("ERR_IM_GRAMMAR_RULEID_DTMF_INVALID");
    public static String ERR_IM_GRAMMAR_RULEID_DTMF_NOT_SET = MESSAGES.getString("ERR_IM_GRAMMAR_RULEID_DTMF_NOT_SET");
}
