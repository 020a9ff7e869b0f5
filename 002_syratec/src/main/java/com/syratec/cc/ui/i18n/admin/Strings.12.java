package com.syratec.cc.ui.i18n.admin;

/**
 * Static text keys for the admin interface, each loaded by name from the shared message bundle.
 */
@SuppressWarnings("WeakerAccess")
public class Strings {

    /**
     * Static initializers run in textual order, so this field must stay above every constant that
     * reads it. Moved below them, it would still be null when the first getString call runs, and
     * class initialization would fail. The bundle is looked up by this class's fully qualified
     * name, so renaming the class or moving its package changes which bundle is loaded.
     */
    static private final com.syratec.i18n.Messages MESSAGES = com.syratec.i18n.Messages.getMessages(Strings.class.getName());

    /**
     * Each constant is read once, during class initialization, and is not reloaded afterwards. The
     * text comes from whatever the bundle resolves at that moment, and later changes to the bundle
     * or the locale do not reach these fields. Because the fields are not final, any code can
     * overwrite them.
     */
    public static String TEXT_POST_RECORDING_ANALIZE = MESSAGES.getString("TEXT_POST_RECORDING_ANALIZE");
    public static String TEXT_PREDEFINED_CAPTION = MESSAGES.getString("TEXT_PREDEFINED_CAPTION");
    public static String TEXT_PREDEFINED_DESCRIPTION = MESSAGES.getString("TEXT_PREDEFINED_DESCRIPTION");
    public static String TEXT_PREDEFINED_MENU_ITEM_CAPTION = MESSAGES.getString("TEXT_PREDEFINED_MENU_ITEM_CAPTION");
    public static String TEXT_PREDEFINED_NAME = MESSAGES.getString("TEXT_PREDEFINED_NAME");
    public static String TEXT_PREDEFINED_PROMPT_TEXT_BUILDER = MESSAGES.getString("TEXT_PREDEFINED_PROMPT_TEXT_BUILDER");
    public static String TEXT_PREFIX = MESSAGES.getString("TEXT_PREFIX");
    public static String TEXT_PREPARE_USING_COPY = MESSAGES.getString("TEXT_PREPARE_USING_COPY");
    public static String TEXT_PREPARE_USING_TTS = MESSAGES.getString("TEXT_PREPARE_USING_TTS");
    public static String TEXT_PROCESSED_RECORDS_ALL_INVALID = MESSAGES.getString("TEXT_PROCESSED_RECORDS_ALL_INVALID");
    public static String TEXT_PROCESSED_RECORDS_ALL_VALID = MESSAGES.getString("TEXT_PROCESSED_RECORDS_ALL_VALID");
    public static String TEXT_PROCESSED_RECORDS_SOME_INVALID = MESSAGES.getString("TEXT_PROCESSED_RECORDS_SOME_INVALID");
    public static String TEXT_PROCESSING = MESSAGES.getString("TEXT_PROCESSING");
    public static String TEXT_PROHIBITED_TIME_DATE = MESSAGES.getString("TEXT_PROHIBITED_TIME_DATE");
    public static String TEXT_PROMPT = MESSAGES.getString("TEXT_PROMPT");
    public static String TEXT_PROMPT_DOWNLOADING = MESSAGES.getString("TEXT_PROMPT_DOWNLOADING");
    public static String TEXT_PROMPT_FILES = MESSAGES.getString("TEXT_PROMPT_FILES");
    public static String TEXT_PROTOCOL = MESSAGES.getString("TEXT_PROTOCOL");
    public static String TEXT_PROTOCOL_AZURE_BLOB_STORAGE = MESSAGES.getString("TEXT_PROTOCOL_AZURE_BLOB_STORAGE");
    public static String TEXT_PROTOCOL_GOOGLE_DRIVE = MESSAGES.getString("TEXT_PROTOCOL_GOOGLE_DRIVE");
    public static String TEXT_PSTN_LOGIN_NOTIFICATION_EMAILS = MESSAGES.getString("TEXT_PSTN_LOGIN_NOTIFICATION_EMAILS");
    public static String TEXT_PWD_BLACKLIST_DESCRIPTION = MESSAGES.getString("TEXT_PWD_BLACKLIST_DESCRIPTION");
    public static String TEXT_PWD_BLACKLIST_DOWNLOADING = MESSAGES.getString("TEXT_PWD_BLACKLIST_DOWNLOADING");
    public static String TEXT_PWD_BLACKLIST_DOWNLOAD_GLOBAL = MESSAGES.getString("TEXT_PWD_BLACKLIST_DOWNLOAD_GLOBAL");
    public static String TEXT_PWD_BLACKLIST_DUPLICATE_PATTERN = MESSAGES.getString("TEXT_PWD_BLACKLIST_DUPLICATE_PATTERN");
    public static String TEXT_PWD_BLACKLIST_EMPTY_PATTERN = MESSAGES.getString("TEXT_PWD_BLACKLIST_EMPTY_PATTERN");
    public static String TEXT_PWD_BLACKLIST_PATTERN = MESSAGES.getString("TEXT_PWD_BLACKLIST_PATTERN");
    public static String TEXT_PWD_BLACKLIST_REGEXP = MESSAGES.getString("TEXT_PWD_BLACKLIST_REGEXP");
    public static String TEXT_PWD_BLACKLIST_UPDATE = MESSAGES.getString("TEXT_PWD_BLACKLIST_UPDATE");
    public static String TEXT_PWD_BLACKLIST_WRONG_REGEXP = MESSAGES.getString("TEXT_PWD_BLACKLIST_WRONG_REGEXP");
    /**
     * The key string must match the bundle entry character for character, whatever its spelling.
     * If you change the field name here, keep the quoted key as it is unless the bundle entry is
     * renamed at the same time.
     */
    public static String TEXT_QUERY_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_QUERY_MOUDLE_LONG_DESC");
    public static String TEXT_QUESTION_TEXT = MESSAGES.getString("TEXT_QUESTION_TEXT");
    public static String TEXT_QUEUE_CALLBACK_TIMEOUT = MESSAGES.getString("TEXT_QUEUE_CALLBACK_TIMEOUT");
    public static String TEXT_RANK = MESSAGES.getString("TEXT_RANK");
    public static String TEXT_RAW_CONTENT_TYPE = MESSAGES.getString("TEXT_RAW_CONTENT_TYPE");
    /**
     * This key and the next share a prefix but are separate bundle entries. Changing the spelling
     * of one does not change the other.
     */
    public static String TEXT_READY_TORECIEVE_CALLS = MESSAGES.getString("TEXT_READY_TORECIEVE_CALLS");
    public static String TEXT_READY_TORECIEVE_CALLS_OR_BUSY = MESSAGES.getString("TEXT_READY_TORECIEVE_CALLS_OR_BUSY");
    public static String TEXT_REASON_CODE = MESSAGES.getString("TEXT_REASON_CODE");
    public static String TEXT_REASON_CODES = MESSAGES.getString("TEXT_REASON_CODES");
    public static String TEXT_REASON_CODE_GROUP_NAME = MESSAGES.getString("TEXT_REASON_CODE_GROUP_NAME");
    public static String TEXT_REASON_CODE_LOGOUT_DESCRIPTION = MESSAGES.getString("TEXT_REASON_CODE_LOGOUT_DESCRIPTION");
    public static String TEXT_REASON_CODE_NAME = MESSAGES.getString("TEXT_REASON_CODE_NAME");
    public static String TEXT_REASON_CODE_NOT_READY_DESCRIPTION = MESSAGES.getString("TEXT_REASON_CODE_NOT_READY_DESCRIPTION");
    public static String TEXT_REASON_CODE_PAID_TIME = MESSAGES.getString("TEXT_REASON_CODE_PAID_TIME");
    public static String TEXT_REASON_CODE_SHORTCUT = MESSAGES.getString("TEXT_REASON_CODE_SHORTCUT");
    public static String TEXT_REASON_CODE_TYPE = MESSAGES.getString("TEXT_REASON_CODE_TYPE");
    public static String TEXT_REASON_CODE_TYPE_LOGOUT = MESSAGES.getString("TEXT_REASON_CODE_TYPE_LOGOUT");
    public static String TEXT_REASON_CODE_TYPE_NOT_READY = MESSAGES.getString("TEXT_REASON_CODE_TYPE_NOT_READY");
    public static String TEXT_RECEIVE_DATA_FROM_IVA = MESSAGES.getString("TEXT_RECEIVE_DATA_FROM_IVA");
    public static String TEXT_RECOGNIZER_PARAMETER = MESSAGES.getString("TEXT_RECOGNIZER_PARAMETER");
    public static String TEXT_RECOGNIZER_PARAMETERS_TITLE = MESSAGES.getString("TEXT_RECOGNIZER_PARAMETERS_TITLE");
    public static String TEXT_RECOGNIZER_PARAMETER_COLUMN = MESSAGES.getString("TEXT_RECOGNIZER_PARAMETER_COLUMN");
    public static String TEXT_RECORDING_CALLERS_NAME = MESSAGES.getString("TEXT_RECORDING_CALLERS_NAME");
    public static String TEXT_RECORDING_DELIVERY_TYPE = MESSAGES.getString("TEXT_RECORDING_DELIVERY_TYPE");
    public static String TEXT_RECORDING_DESTINATION = MESSAGES.getString("TEXT_RECORDING_DESTINATION");
    public static String TEXT_RECORDING_FILE_NAME_PATTERN = MESSAGES.getString("TEXT_RECORDING_FILE_NAME_PATTERN");
    public static String TEXT_RECORDING_FTP_CUSTOMIZATION = MESSAGES.getString("TEXT_RECORDING_FTP_CUSTOMIZATION");
    public static String TEXT_RECORDING_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_RECORDING_MOUDLE_LONG_DESC");
    public static String TEXT_RECORDING_VARIABLE = MESSAGES.getString("TEXT_RECORDING_VARIABLE");
    public static String TEXT_RECORDS_HAS_NO_VALID_FIELDS = MESSAGES.getString("TEXT_RECORDS_HAS_NO_VALID_FIELDS");
    public static String TEXT_RECORDS_HAS_NO_VALID_PHONE_NUMBER = MESSAGES.getString("TEXT_RECORDS_HAS_NO_VALID_PHONE_NUMBER");
    public static String TEXT_RECORDS_IS_TOO_LENGTHY = MESSAGES.getString("TEXT_RECORDS_IS_TOO_LENGTHY");
    public static String TEXT_RECORDS_TO_ADD_TO_CRM = MESSAGES.getString("TEXT_RECORDS_TO_ADD_TO_CRM");
    public static String TEXT_RECORDS_TO_ADD_TO_LIST = MESSAGES.getString("TEXT_RECORDS_TO_ADD_TO_LIST");
    public static String TEXT_RECORDS_TO_REMOVE_FROM_CRM = MESSAGES.getString("TEXT_RECORDS_TO_REMOVE_FROM_CRM");
    public static String TEXT_RECORDS_TO_REMOVE_FROM_LIST = MESSAGES.getString("TEXT_RECORDS_TO_REMOVE_FROM_LIST");
    public static String TEXT_RECORDS_TO_UPDATE_DISPOSITION_OF = MESSAGES.getString("TEXT_RECORDS_TO_UPDATE_DISPOSITION_OF");
    public static String TEXT_RECORD_AGENT = MESSAGES.getString("TEXT_RECORD_AGENT");
    public static String TEXT_RECORD_CALLING_PARTY = MESSAGES.getString("TEXT_RECORD_CALLING_PARTY");
    public static String TEXT_RECORD_HAS_NO_NUMBER = MESSAGES.getString("TEXT_RECORD_HAS_NO_NUMBER");
    public static String TEXT_RECORD_IS_EMPTY = MESSAGES.getString("TEXT_RECORD_IS_EMPTY");
    public static String TEXT_REDIAL_AFTER = MESSAGES.getString("TEXT_REDIAL_AFTER");
    public static String TEXT_REDIAL_EVERY = MESSAGES.getString("TEXT_REDIAL_EVERY");
    public static String TEXT_REFERENCE_EXTENSION_INFO = MESSAGES.getString("TEXT_REFERENCE_EXTENSION_INFO");
    public static String TEXT_REFERENCE_FILE_RESOURCE = MESSAGES.getString("TEXT_REFERENCE_FILE_RESOURCE");
    public static String TEXT_REFERENCE_RESOURCE = MESSAGES.getString("TEXT_REFERENCE_RESOURCE");
    public static String TEXT_REGEXPGROUP = MESSAGES.getString("TEXT_REGEXPGROUP");
    public static String TEXT_REGEXP_BASED = MESSAGES.getString("TEXT_REGEXP_BASED");
    /**
     * The suffixes of this group match the names of the java.util.regex.Pattern flag constants:
     * CANON_EQ, CASE_INSENSITIVE, COMMENTS, DOTALL, LITERAL, MULTILINE, UNICODE_CASE and
     * UNIX_LINES. If a flag is added to this group, its key should follow the same naming.
     */
    public static String TEXT_REGEXP_CANON_EQ = MESSAGES.getString("TEXT_REGEXP_CANON_EQ");
    public static String TEXT_REGEXP_CASE_INSENSITIVE = MESSAGES.getString("TEXT_REGEXP_CASE_INSENSITIVE");
    public static String TEXT_REGEXP_COMMENTS = MESSAGES.getString("TEXT_REGEXP_COMMENTS");
    public static String TEXT_REGEXP_DOTALL = MESSAGES.getString("TEXT_REGEXP_DOTALL");
    public static String TEXT_REGEXP_FUNCTION_COLUMN = MESSAGES.getString("TEXT_REGEXP_FUNCTION_COLUMN");
    public static String TEXT_REGEXP_LITERAL = MESSAGES.getString("TEXT_REGEXP_LITERAL");
    public static String TEXT_REGEXP_MULTILINE = MESSAGES.getString("TEXT_REGEXP_MULTILINE");
    public static String TEXT_REGEXP_OPTIONS = MESSAGES.getString("TEXT_REGEXP_OPTIONS");
    public static String TEXT_REGEXP_TITLE = MESSAGES.getString("TEXT_REGEXP_TITLE");
    public static String TEXT_REGEXP_UNICODE_CASE = MESSAGES.getString("TEXT_REGEXP_UNICODE_CASE");
    public static String TEXT_REGEXP_UNIX_LINES = MESSAGES.getString("TEXT_REGEXP_UNIX_LINES");
    public static String TEXT_REMOVE_ANI_GROUPS = MESSAGES.getString("TEXT_REMOVE_ANI_GROUPS");
    public static String TEXT_REMOVE_CONTACT_FIELD = MESSAGES.getString("TEXT_REMOVE_CONTACT_FIELD");
    public static String TEXT_REMOVE_DESTINATIONS = MESSAGES.getString("TEXT_REMOVE_DESTINATIONS");
    public static String TEXT_REMOVE_DIALING_RULE = MESSAGES.getString("TEXT_REMOVE_DIALING_RULE");
    public static String TEXT_REMOVE_GROUP = MESSAGES.getString("TEXT_REMOVE_GROUP");
    public static String TEXT_REMOVE_IVR_FILE = MESSAGES.getString("TEXT_REMOVE_IVR_FILE");
    public static String TEXT_REMOVE_IVR_RESOURCE = MESSAGES.getString("TEXT_REMOVE_IVR_RESOURCE");
    public static String TEXT_REMOVE_RECORDS = MESSAGES.getString("TEXT_REMOVE_RECORDS");
    public static String TEXT_RENAME_GROUP = MESSAGES.getString("TEXT_RENAME_GROUP");
    public static String TEXT_REPORT_VALUE_CAN_BE_OVERRIDEN = MESSAGES.getString("TEXT_REPORT_VALUE_CAN_BE_OVERRIDEN");
    public static String TEXT_REQUEST_SERVER_SIDE_ENCRYPTION = MESSAGES.getString("TEXT_REQUEST_SERVER_SIDE_ENCRYPTION");
    public static String TEXT_RESET_GREETING = MESSAGES.getString("TEXT_RESET_GREETING");
    public static String TEXT_RESET_PIN = MESSAGES.getString("TEXT_RESET_PIN");
    /**
     * The quoted key must stay exactly as written to match its bundle entry, even if the field is
     * renamed.
     */
    public static String TEXT_RESPONSE_TANSFORMATION = MESSAGES.getString("TEXT_RESPONSE_TANSFORMATION");
    public static String TEXT_RETURNED_PARAMETERS = MESSAGES.getString("TEXT_RETURNED_PARAMETERS");
    public static String TEXT_RETURNED_VARIABLES = MESSAGES.getString("TEXT_RETURNED_VARIABLES");
    public static String TEXT_RETURN_CALL_TO_AGENT = MESSAGES.getString("TEXT_RETURN_CALL_TO_AGENT");
    public static String TEXT_RETURN_KEY = MESSAGES.getString("TEXT_RETURN_KEY");
    public static String TEXT_REWRITE_EXISTING = MESSAGES.getString("TEXT_REWRITE_EXISTING");
    public static String TEXT_RINGING_TIMEOUT = MESSAGES.getString("TEXT_RINGING_TIMEOUT");
    public static String TEXT_ROOT_NODE_NAME = MESSAGES.getString("TEXT_ROOT_NODE_NAME");
    public static String TEXT_ROUND_ROBIN = MESSAGES.getString("TEXT_ROUND_ROBIN");
    public static String TEXT_RULE_NAME = MESSAGES.getString("TEXT_RULE_NAME");
    /**
     * The interruption reasons (run error, unknown, user) are labelled separately from the upload
     * states that follow. An interrupted state is shown together with one of these reasons.
     */
    public static String TEXT_RULE_UPLOAD_INTERRUPTION_REASON_RUN_ERROR = MESSAGES.getString("TEXT_RULE_UPLOAD_INTERRUPTION_REASON_RUN_ERROR");
    public static String TEXT_RULE_UPLOAD_INTERRUPTION_REASON_UNKNOWN = MESSAGES.getString("TEXT_RULE_UPLOAD_INTERRUPTION_REASON_UNKNOWN");
    public static String TEXT_RULE_UPLOAD_INTERRUPTION_REASON_USER = MESSAGES.getString("TEXT_RULE_UPLOAD_INTERRUPTION_REASON_USER");
    /**
     * Upload-state labels: completed, interrupted, new, running and unknown. Each state needs its
     * own key. Adding a state without a matching bundle entry leaves it with no label of its own.
     */
    public static String TEXT_RULE_UPLOAD_STATE_COMPLETED = MESSAGES.getString("TEXT_RULE_UPLOAD_STATE_COMPLETED");
    public static String TEXT_RULE_UPLOAD_STATE_INTERRUPTED = MESSAGES.getString("TEXT_RULE_UPLOAD_STATE_INTERRUPTED");
    public static String TEXT_RULE_UPLOAD_STATE_NEW = MESSAGES.getString("TEXT_RULE_UPLOAD_STATE_NEW");
    public static String TEXT_RULE_UPLOAD_STATE_RUNNING = MESSAGES.getString("TEXT_RULE_UPLOAD_STATE_RUNNING");
    public static String TEXT_RULE_UPLOAD_STATE_UNKNOWN = MESSAGES.getString("TEXT_RULE_UPLOAD_STATE_UNKNOWN");
    public static String TEXT_SAVED_RECORDINGS = MESSAGES.getString("TEXT_SAVED_RECORDINGS");
    public static String TEXT_SAVED_VM_NUMBER = MESSAGES.getString("TEXT_SAVED_VM_NUMBER");
    public static String TEXT_SAVE_ANI_PARAMETERS = MESSAGES.getString("TEXT_SAVE_ANI_PARAMETERS");
    public static String TEXT_SAVE_COLD_TRANSFER_SETTINGS = MESSAGES.getString("TEXT_SAVE_COLD_TRANSFER_SETTINGS");
    public static String TEXT_SAVE_DIALING_RULE = MESSAGES.getString("TEXT_SAVE_DIALING_RULE");
    public static String TEXT_SAVE_DIALING_RULES = MESSAGES.getString("TEXT_SAVE_DIALING_RULES");
    public static String TEXT_SAVE_DOMAIN_CONFIGURATION = MESSAGES.getString("TEXT_SAVE_DOMAIN_CONFIGURATION");
    public static String TEXT_SAVE_HTTP_STATUS_TO = MESSAGES.getString("TEXT_SAVE_HTTP_STATUS_TO");
    public static String TEXT_SAVE_L360_SETTINGS = MESSAGES.getString("TEXT_SAVE_L360_SETTINGS");
    public static String TEXT_SAVE_LIST = MESSAGES.getString("TEXT_SAVE_LIST");
    public static String TEXT_SAVE_LIVE_PERSON_ACCOUNT = MESSAGES.getString("TEXT_SAVE_LIVE_PERSON_ACCOUNT");
    public static String TEXT_SAVE_MAPPING_AS_TEMPLATE = MESSAGES.getString("TEXT_SAVE_MAPPING_AS_TEMPLATE");
    public static String TEXT_SAVE_NEGATIVE_AGENT_BEHAVIOUR_CRITERIA = MESSAGES.getString("TEXT_SAVE_NEGATIVE_AGENT_BEHAVIOUR_CRITERIA");
    public static String TEXT_SAVE_NEW_RECORDS_NUMBER_TO = MESSAGES.getString("TEXT_SAVE_NEW_RECORDS_NUMBER_TO");
    public static String TEXT_SAVE_OTHER_PARAMETERS = MESSAGES.getString("TEXT_SAVE_OTHER_PARAMETERS");
    public static String TEXT_SAVE_REASON_PHRASE_TO = MESSAGES.getString("TEXT_SAVE_REASON_PHRASE_TO");
    public static String TEXT_SAVE_SALESFORCE_SETTINGS = MESSAGES.getString("TEXT_SAVE_SALESFORCE_SETTINGS");
    public static String TEXT_SAVE_SAML_SETTINGS = MESSAGES.getString("TEXT_SAVE_SAML_SETTINGS");
    public static String TEXT_SAVE_SCHEDULE = MESSAGES.getString("TEXT_SAVE_SCHEDULE");
    public static String TEXT_SAVE_TIME_ZONE_DIALING_SETTINGS = MESSAGES.getString("TEXT_SAVE_TIME_ZONE_DIALING_SETTINGS");
    /**
     * Despite the TEXT_ prefix, this value is loaded from the message bundle like every other
     * entry here. It therefore varies with whichever bundle is resolved at class initialization,
     * like the rest.
     */
    public static String TEXT_SCC_RULE_ENGINE_SERVICE_URL_PART = MESSAGES.getString("TEXT_SCC_RULE_ENGINE_SERVICE_URL_PART");
    public static String TEXT_SCHEDULE = MESSAGES.getString("TEXT_SCHEDULE");
    public static String TEXT_SCHEDULED_DISABLED = MESSAGES.getString("TEXT_SCHEDULED_DISABLED");
    public static String TEXT_SCHEDULED_ENABLED = MESSAGES.getString("TEXT_SCHEDULED_ENABLED");

}
