package com.syratec.cc.ui.i18n.admin;

public class Messages {
    /**
     * This field must stay above every message field. Static initializers run in source order, so
     * a field declared above it would call getString on a still-null MESSAGES and fail while the
     * class loads. The bundle is looked up by this class's fully qualified name, so renaming the
     * class or moving it to another package changes which bundle is read.
     */
    private static final com.syratec.i18n.Messages MESSAGES = com.syratec.i18n.Messages.getMessages(Messages.class.getName());

    /**
     * Each field is filled once, when the class is first loaded, and then holds that text for the
     * life of the class. Any code that reads it later gets the same string, whatever locale is
     * active by then. Each key is the field's own name, so renaming a field without renaming its
     * key in the bundle breaks the pairing.
     */
    public static String ERR_OBJECT_ALREADY_EDITED = MESSAGES.getString("ERR_OBJECT_ALREADY_EDITED");

    /**
     * The fields from here to the end of the class follow the same pattern: a public static String
     * whose key repeats its own name. They are sorted alphabetically by name, which keeps
     * duplicates easy to spot when adding an entry.
     */
    public static String ERR_PARAM_ALREADY_EXISTS = MESSAGES.getString("ERR_PARAM_ALREADY_EXISTS");
    public static String ERR_PAUSE_RESUME_UPLOADS = MESSAGES.getString("ERR_PAUSE_RESUME_UPLOADS");
    public static String ERR_PIN_IS_INVALID = MESSAGES.getString("ERR_PIN_IS_INVALID");
    public static String ERR_PRIORITY_CHANGE_VARIABLE_NOT_SPECIFIED = MESSAGES.getString("ERR_PRIORITY_CHANGE_VARIABLE_NOT_SPECIFIED");
    public static String ERR_PROFILE_ANI_DOESNT_BELONG_RUNNING_INBOUND_CAMPAIGN = MESSAGES.getString("ERR_PROFILE_ANI_DOESNT_BELONG_RUNNING_INBOUND_CAMPAIGN");
    public static String ERR_PROFILE_INVALID_ANI = MESSAGES.getString("ERR_PROFILE_INVALID_ANI");
    public static String ERR_PROFILE_MEDIA_TYPE_NOT_SELECTED = MESSAGES.getString("ERR_PROFILE_MEDIA_TYPE_NOT_SELECTED");
    public static String ERR_PROFILE_NO_SUCH_ANI_IN_DOMAIN = MESSAGES.getString("ERR_PROFILE_NO_SUCH_ANI_IN_DOMAIN");
    public static String ERR_PROMPT_ALREADY_EXISTS = MESSAGES.getString("ERR_PROMPT_ALREADY_EXISTS");
    public static String ERR_PROMPT_COPY_FAILED = MESSAGES.getString("ERR_PROMPT_COPY_FAILED");
    public static String ERR_PROMPT_FILE_DOWNLOAD_FAILED = MESSAGES.getString("ERR_PROMPT_FILE_DOWNLOAD_FAILED");
    public static String ERR_PROMPT_FILE_UPLOAD_FAILED = MESSAGES.getString("ERR_PROMPT_FILE_UPLOAD_FAILED");
    public static String ERR_PROMPT_NOT_FOUND = MESSAGES.getString("ERR_PROMPT_NOT_FOUND");
    public static String ERR_PROMPT_NOT_SPECIFIED = MESSAGES.getString("ERR_PROMPT_NOT_SPECIFIED");
    public static String ERR_PROMPT_UPLOAD_FAIL = MESSAGES.getString("ERR_PROMPT_UPLOAD_FAIL");
    /**
     * The QUEUE, RINGING and USER_DEFINED range and timeout entries are plain text. Any limits
     * such a message names come from the bundle, not from this class, so changing a checked range
     * elsewhere does not update the wording here.
     */
    public static String ERR_QUEUE_CALLBACK_TIMEOUT_IS_OUT_OF_RANGE = MESSAGES.getString("ERR_QUEUE_CALLBACK_TIMEOUT_IS_OUT_OF_RANGE");
    public static String ERR_QUEUE_CALLS_AGENTS_NOT_READY_TIMEOUT_IS_INVALID = MESSAGES.getString("ERR_QUEUE_CALLS_AGENTS_NOT_READY_TIMEOUT_IS_INVALID");
    public static String ERR_QUEUE_CALLS_AGENTS_ON_CALL_TIMEOUT_IS_INVALID = MESSAGES.getString("ERR_QUEUE_CALLS_AGENTS_ON_CALL_TIMEOUT_IS_INVALID");
    public static String ERR_REASON_CODE_CAN_NOT_BE_DISABLED = MESSAGES.getString("ERR_REASON_CODE_CAN_NOT_BE_DISABLED");
    public static String ERR_REASON_CODE_CAN_NOT_BE_REMOVED = MESSAGES.getString("ERR_REASON_CODE_CAN_NOT_BE_REMOVED");
    public static String ERR_REASON_CODE_COUNT_LIMIT = MESSAGES.getString("ERR_REASON_CODE_COUNT_LIMIT");
    public static String ERR_REASON_CODE_NAME_REQUIRED = MESSAGES.getString("ERR_REASON_CODE_NAME_REQUIRED");
    public static String ERR_REASON_CODE_NAME_UNIQUENESS = MESSAGES.getString("ERR_REASON_CODE_NAME_UNIQUENESS");
    public static String ERR_REASON_CODE_REMOVED = MESSAGES.getString("ERR_REASON_CODE_REMOVED");
    public static String ERR_REASON_CODE_SHORTCUT_IS_INVALID = MESSAGES.getString("ERR_REASON_CODE_SHORTCUT_IS_INVALID");
    public static String ERR_REASON_CODE_SHORTCUT_UNIQUENESS = MESSAGES.getString("ERR_REASON_CODE_SHORTCUT_UNIQUENESS");
    public static String ERR_REASON_CODE_TYPE_REQUIRED = MESSAGES.getString("ERR_REASON_CODE_TYPE_REQUIRED");
    public static String ERR_REASON_VAR_NOT_SPECIFIED = MESSAGES.getString("ERR_REASON_VAR_NOT_SPECIFIED");
    public static String ERR_RECEIVE_3RD_VARIABLE_NOT_SPECIFIED = MESSAGES.getString("ERR_RECEIVE_3RD_VARIABLE_NOT_SPECIFIED");
    public static String ERR_RECEIVE_IVA_VARIABLE_NOT_SPECIFIED = MESSAGES.getString("ERR_RECEIVE_IVA_VARIABLE_NOT_SPECIFIED");
    public static String ERR_RECORD_NUMBER_VARIABLE_NOT_SPECIFIED = MESSAGES.getString("ERR_RECORD_NUMBER_VARIABLE_NOT_SPECIFIED");
    public static String ERR_REFERRED_MODULE_TYPE_IS_INVALID = MESSAGES.getString("ERR_REFERRED_MODULE_TYPE_IS_INVALID");
    public static String ERR_REGEXP_PATTERN_SYNTAX_ERROR = MESSAGES.getString("ERR_REGEXP_PATTERN_SYNTAX_ERROR");
    public static String ERR_REGEXP_TOO_BIG = MESSAGES.getString("ERR_REGEXP_TOO_BIG");
    public static String ERR_REMOVAL_IS_DISABLED = MESSAGES.getString("ERR_REMOVAL_IS_DISABLED");
    public static String ERR_REMOVE_IVR_RESOURCE_USED = MESSAGES.getString("ERR_REMOVE_IVR_RESOURCE_USED");
    public static String ERR_REMOVE_REASON_CODE = MESSAGES.getString("ERR_REMOVE_REASON_CODE");
    public static String ERR_REQUEST_TEMPLATE_TOO_BIG = MESSAGES.getString("ERR_REQUEST_TEMPLATE_TOO_BIG");
    public static String ERR_RESET_PIN_INTERNAL_ERROR = MESSAGES.getString("ERR_RESET_PIN_INTERNAL_ERROR");
    public static String ERR_RETURN_VALUES_NOT_SPECIFIED = MESSAGES.getString("ERR_RETURN_VALUES_NOT_SPECIFIED");
    public static String ERR_RINGING_TIMEOUT_OUT_OF_RANGE = MESSAGES.getString("ERR_RINGING_TIMEOUT_OUT_OF_RANGE");
    public static String ERR_SALESFORCE_CREDENTIALS_EMPTY = MESSAGES.getString("ERR_SALESFORCE_CREDENTIALS_EMPTY");
    public static String ERR_SAVE_ADVANCED_RECORDINGS_CONFIGURATION = MESSAGES.getString("ERR_SAVE_ADVANCED_RECORDINGS_CONFIGURATION");
    public static String ERR_SAVE_USER = MESSAGES.getString("ERR_SAVE_USER");
    public static String ERR_SAVING_CONTENT_TO_FILE = MESSAGES.getString("ERR_SAVING_CONTENT_TO_FILE");
    public static String ERR_SAVING_IVR_RESOURCE = MESSAGES.getString("ERR_SAVING_IVR_RESOURCE");
    public static String ERR_SAVING_SAML_SETTINGS = MESSAGES.getString("ERR_SAVING_SAML_SETTINGS");
    public static String ERR_SAVING_SETTINGS = MESSAGES.getString("ERR_SAVING_SETTINGS");
    public static String ERR_SAVING_STRATEGIES = MESSAGES.getString("ERR_SAVING_STRATEGIES");
    public static String ERR_SAVING_STRATEGY = MESSAGES.getString("ERR_SAVING_STRATEGY");
    public static String ERR_SAVING_UPLOAD_RULE = MESSAGES.getString("ERR_SAVING_UPLOAD_RULE");
    public static String ERR_SCHEDULE_INVALID = MESSAGES.getString("ERR_SCHEDULE_INVALID");
    public static String ERR_SCHEDULE_NAME_IN_USE = MESSAGES.getString("ERR_SCHEDULE_NAME_IN_USE");
    public static String ERR_SCHEDULE_NAME_IS_REQUIRED = MESSAGES.getString("ERR_SCHEDULE_NAME_IS_REQUIRED");
    public static String ERR_SCHEDULE_NOT_FOUND = MESSAGES.getString("ERR_SCHEDULE_NOT_FOUND");
    public static String ERR_SCHEDULE_SCRIPT_NOT_FOUND = MESSAGES.getString("ERR_SCHEDULE_SCRIPT_NOT_FOUND");
    public static String ERR_SCHEDULE_USED_BY_CAMPAIGNS = MESSAGES.getString("ERR_SCHEDULE_USED_BY_CAMPAIGNS");
    /**
     * Some entries, such as this list message and the ones naming an index or a count limit, may
     * hold placeholders that callers fill in. This class only returns the raw bundle text and
     * formats nothing itself.
     */
    public static String ERR_SCRIPT_ERROR_LIST = MESSAGES.getString("ERR_SCRIPT_ERROR_LIST");
    public static String ERR_SCRIPT_NOT_SPECIFIED = MESSAGES.getString("ERR_SCRIPT_NOT_SPECIFIED");
    public static String ERR_SELECT_CAV_FIELD = MESSAGES.getString("ERR_SELECT_CAV_FIELD");
    public static String ERR_SELECT_CONTACT_FIELD = MESSAGES.getString("ERR_SELECT_CONTACT_FIELD");
    public static String ERR_SELECT_CRM_FIELD_TO_ADD = MESSAGES.getString("ERR_SELECT_CRM_FIELD_TO_ADD");
    public static String ERR_SELECT_PROMPT = MESSAGES.getString("ERR_SELECT_PROMPT");
    public static String ERR_SEND_3RD_VARIABLE_NOT_SPECIFIED = MESSAGES.getString("ERR_SEND_3RD_VARIABLE_NOT_SPECIFIED");
    public static String ERR_SEND_IVA_VARIABLE_NOT_SPECIFIED = MESSAGES.getString("ERR_SEND_IVA_VARIABLE_NOT_SPECIFIED");
    public static String ERR_SETTINGS_CHANGED = MESSAGES.getString("ERR_SETTINGS_CHANGED");
    public static String ERR_SETTINGS_FILE_CORRUPTED = MESSAGES.getString("ERR_SETTINGS_FILE_CORRUPTED");
    public static String ERR_SKILL_MISSED_IN_CRITERIA = MESSAGES.getString("ERR_SKILL_MISSED_IN_CRITERIA");
    public static String ERR_SKILL_TRANSFER_DIGIT_CONFIG_INVALID = MESSAGES.getString("ERR_SKILL_TRANSFER_DIGIT_CONFIG_INVALID");
    public static String ERR_SKILL_TRANSFER_MODULE_MISSED = MESSAGES.getString("ERR_SKILL_TRANSFER_MODULE_MISSED");
    public static String ERR_SOURCE_FIELD_INDEX_EXCEED_LIMIT = MESSAGES.getString("ERR_SOURCE_FIELD_INDEX_EXCEED_LIMIT");
    public static String ERR_SOURCE_FIELD_INDEX_NOT_POSITIVE = MESSAGES.getString("ERR_SOURCE_FIELD_INDEX_NOT_POSITIVE");
    /**
     * The key spells FILED, and the field name matches it. Fixing the spelling in only one of the
     * two places would break the lookup, so both must change together.
     */
    public static String ERR_SOURCE_FILED_MAPPED_TO_CRM_AND_DISPOSITION = MESSAGES.getString("ERR_SOURCE_FILED_MAPPED_TO_CRM_AND_DISPOSITION");
    public static String ERR_SPEED_CODE_ALREADY_EXIST = MESSAGES.getString("ERR_SPEED_CODE_ALREADY_EXIST");
    public static String ERR_SPEED_NUMBER_ALREADY_EXIST = MESSAGES.getString("ERR_SPEED_NUMBER_ALREADY_EXIST");
    public static String ERR_START_DATE_AFTER_END_DATE = MESSAGES.getString("ERR_START_DATE_AFTER_END_DATE");
    public static String ERR_STATUS_CODES_EMPTY = MESSAGES.getString("ERR_STATUS_CODES_EMPTY");
    public static String ERR_STATUS_CODE_FROM_INVALID = MESSAGES.getString("ERR_STATUS_CODE_FROM_INVALID");
    public static String ERR_STATUS_CODE_NOT_UNIQ = MESSAGES.getString("ERR_STATUS_CODE_NOT_UNIQ");
    public static String ERR_STATUS_CODE_TO_INVALID = MESSAGES.getString("ERR_STATUS_CODE_TO_INVALID");
    public static String ERR_STATUS_CODE_TO_LESS_THAN_FROM = MESSAGES.getString("ERR_STATUS_CODE_TO_LESS_THAN_FROM");
    public static String ERR_STATUS_VAR_NOT_SPECIFIED = MESSAGES.getString("ERR_STATUS_VAR_NOT_SPECIFIED");
    public static String ERR_STM_VARIABLE_DOESNT_EXIST = MESSAGES.getString("ERR_STM_VARIABLE_DOESNT_EXIST");
    /**
     * The DOESNOT spelling appears in both the field names and the keys for the SURVEY entries.
     * The same rule applies: the name and the key must stay identical.
     */
    public static String ERR_SURVEY_CAMPAIGN_DOESNOT_EXIST = MESSAGES.getString("ERR_SURVEY_CAMPAIGN_DOESNOT_EXIST");
    public static String ERR_SURVEY_CAMPAIGN_NOT_SELECTED = MESSAGES.getString("ERR_SURVEY_CAMPAIGN_NOT_SELECTED");
    public static String ERR_SURVEY_CAV_DOESNOT_EXIST = MESSAGES.getString("ERR_SURVEY_CAV_DOESNOT_EXIST");
    public static String ERR_SURVEY_ONLY_BOOL_CAV_CONDITION = MESSAGES.getString("ERR_SURVEY_ONLY_BOOL_CAV_CONDITION");
    public static String ERR_SURVEY_ONLY_INBOUND_CAMPAIGN = MESSAGES.getString("ERR_SURVEY_ONLY_INBOUND_CAMPAIGN");
    public static String ERR_TARGET_VARIABLE_NOT_SPECIFIED = MESSAGES.getString("ERR_TARGET_VARIABLE_NOT_SPECIFIED");
    public static String ERR_TEMPLATE_READ = MESSAGES.getString("ERR_TEMPLATE_READ");
    public static String ERR_THERE_IS_NO_SCHEDULE = MESSAGES.getString("ERR_THERE_IS_NO_SCHEDULE");
    public static String ERR_TIME_RANGE_NOT_APPLICABLE = MESSAGES.getString("ERR_TIME_RANGE_NOT_APPLICABLE");
    public static String ERR_TIME_RANGE_NOT_SINGLE = MESSAGES.getString("ERR_TIME_RANGE_NOT_SINGLE");
    public static String ERR_TIME_RANGE_NOT_SPECIFIED = MESSAGES.getString("ERR_TIME_RANGE_NOT_SPECIFIED");
    public static String ERR_TMP_FILE_CREATION = MESSAGES.getString("ERR_TMP_FILE_CREATION");
    public static String ERR_TMP_FILE_NOT_FOUND = MESSAGES.getString("ERR_TMP_FILE_NOT_FOUND");
    public static String ERR_TOO_MANY_KEYS = MESSAGES.getString("ERR_TOO_MANY_KEYS");
    public static String ERR_TOO_MANY_LISTS_WITH_SAME_PRIORITY = MESSAGES.getString("ERR_TOO_MANY_LISTS_WITH_SAME_PRIORITY");
    /**
     * The three TO_REMOVE entries share one prefix but use separate keys, so their texts can
     * differ per case.
     */
    public static String ERR_TO_REMOVE_FUNCTION_CLOSE_MODULE_DIALOGS = MESSAGES.getString("ERR_TO_REMOVE_FUNCTION_CLOSE_MODULE_DIALOGS");
    public static String ERR_TO_REMOVE_OR_EDIT_VARIABLE_CLOSE_MODULE_DIALOGS = MESSAGES.getString("ERR_TO_REMOVE_OR_EDIT_VARIABLE_CLOSE_MODULE_DIALOGS");
    public static String ERR_TO_REMOVE_PREDEFINED_PROMPT_CLOSE_MODULE_DIALOGS = MESSAGES.getString("ERR_TO_REMOVE_PREDEFINED_PROMPT_CLOSE_MODULE_DIALOGS");
    public static String ERR_UNALLOWED_SOURCE = MESSAGES.getString("ERR_UNALLOWED_SOURCE");
    public static String ERR_UNCLOSED_MARKER_AT_INDEX = MESSAGES.getString("ERR_UNCLOSED_MARKER_AT_INDEX");
    public static String ERR_UNCLOSED_OPEN_BRACKET = MESSAGES.getString("ERR_UNCLOSED_OPEN_BRACKET");
    public static String ERR_UNKNOWN_HOST = MESSAGES.getString("ERR_UNKNOWN_HOST");
    public static String ERR_UNKNOWN_JSFUNCTION = MESSAGES.getString("ERR_UNKNOWN_JSFUNCTION");
    public static String ERR_UNKNOWN_VARIABLE_PROMPT = MESSAGES.getString("ERR_UNKNOWN_VARIABLE_PROMPT");
    public static String ERR_UNPAIRED_CLOSING_BRACKET = MESSAGES.getString("ERR_UNPAIRED_CLOSING_BRACKET");
    public static String ERR_UNSUPPORTED_CERTIFICATE_TYPE = MESSAGES.getString("ERR_UNSUPPORTED_CERTIFICATE_TYPE");
    public static String ERR_UNSUPPORTED_COMPARISON_OPERATOR = MESSAGES.getString("ERR_UNSUPPORTED_COMPARISON_OPERATOR");
    public static String ERR_UNSUPPORTED_SYSINFO_TYPE = MESSAGES.getString("ERR_UNSUPPORTED_SYSINFO_TYPE");
    public static String ERR_USER_COUNT_LIMIT_REACHED = MESSAGES.getString("ERR_USER_COUNT_LIMIT_REACHED");
    /**
     * The CREATION and SAVING variants of the DNIS and extension messages are separate keys. A
     * caller picks one according to whether the user is being created or saved, and the two texts
     * may differ.
     */
    public static String ERR_USER_CREATION_DNIS_ALREADY_USED_BY_CAMPAIGN = MESSAGES.getString("ERR_USER_CREATION_DNIS_ALREADY_USED_BY_CAMPAIGN");
    public static String ERR_USER_CREATION_DNIS_ALREADY_USED_BY_USER = MESSAGES.getString("ERR_USER_CREATION_DNIS_ALREADY_USED_BY_USER");
    public static String ERR_USER_CREATION_DNIS_NOT_FOUND = MESSAGES.getString("ERR_USER_CREATION_DNIS_NOT_FOUND");
    public static String ERR_USER_CREATION_EXTENSION_ALREADY_USED_BY_CAMPAIGN = MESSAGES.getString("ERR_USER_CREATION_EXTENSION_ALREADY_USED_BY_CAMPAIGN");
    public static String ERR_USER_CREATION_EXTENSION_ALREADY_USED_BY_USER = MESSAGES.getString("ERR_USER_CREATION_EXTENSION_ALREADY_USED_BY_USER");
    public static String ERR_USER_DEFINED_ERROR_CODE_MUST_BE_IN_RANGE = MESSAGES.getString("ERR_USER_DEFINED_ERROR_CODE_MUST_BE_IN_RANGE");
    public static String ERR_USER_EXTENSION_LIMIT_REACHED = MESSAGES.getString("ERR_USER_EXTENSION_LIMIT_REACHED");
    public static String ERR_USER_HAS_BAD_EXTENSION = MESSAGES.getString("ERR_USER_HAS_BAD_EXTENSION");
    public static String ERR_USER_HAS_NO_PERMISSION_TO_CREATE_IVR_ARCHIVE = MESSAGES.getString("ERR_USER_HAS_NO_PERMISSION_TO_CREATE_IVR_ARCHIVE");
    public static String ERR_USER_HAS_NO_PERMISSION_TO_SET_DEFAULT_ANI = MESSAGES.getString("ERR_USER_HAS_NO_PERMISSION_TO_SET_DEFAULT_ANI");
    public static String ERR_USER_SAVING_DNIS_ALREADY_USED_BY_CAMPAIGN = MESSAGES.getString("ERR_USER_SAVING_DNIS_ALREADY_USED_BY_CAMPAIGN");
    public static String ERR_USER_SAVING_DNIS_ALREADY_USED_BY_USER = MESSAGES.getString("ERR_USER_SAVING_DNIS_ALREADY_USED_BY_USER");
    public static String ERR_USER_SAVING_DNIS_NOT_FOUND = MESSAGES.getString("ERR_USER_SAVING_DNIS_NOT_FOUND");
    /**
     * This is the last entry. A new message needs a field here and a matching key in the bundle.
     * It should be placed in alphabetical order and declared below MESSAGES.
     */
    public static String ERR_VALUE_INVALID_FOR_REQUIRED_TYPE = MESSAGES.getString("ERR_VALUE_INVALID_FOR_REQUIRED_TYPE");
}
