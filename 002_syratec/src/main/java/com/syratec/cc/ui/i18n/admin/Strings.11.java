package com.syratec.cc.ui.i18n.admin;

import com.syratec.i18n.Messages;

/**
 * Holds the admin UI's localized texts as static fields. Each field is looked up once, when this
 * class is first initialized, and never again. Any later change to what the message source would
 * return is therefore not seen by code that reads these fields.
 */
public class Strings {

    /**
     * The lookup name is this class's fully qualified name. Renaming the class or moving it to
     * another package changes the name passed here, so the message resources must move with it.
     * This field must stay above every field that uses it. Static initializers run in source
     * order, so a field placed earlier would call getString while MESSAGES is still null and fail
     * with a NullPointerException during class initialization.
     */
    private static final Messages MESSAGES = Messages.getMessages(Strings.class.getName());

    /**
     * Each key string is spelled exactly like the field name that holds its text, and the list is
     * kept in alphabetical order. Keep both when adding entries. The fields are not final, so they
     * are not compile-time constants. Reading any of them from another class triggers this class's
     * initialization. Because they are public, an assignment from anywhere changes the text for
     * every reader in the same class loader.
     */
    public static String TEXT_MAX_CRM_RECORDS_PER_KEY_FIELDS = MESSAGES.getString("TEXT_MAX_CRM_RECORDS_PER_KEY_FIELDS");
    public static String TEXT_MAX_QUEUE_TIME = MESSAGES.getString("TEXT_MAX_QUEUE_TIME");
    public static String TEXT_MAX_TIME = MESSAGES.getString("TEXT_MAX_TIME");
    public static String TEXT_MAX_TIME_OF_3RD_PARTY_CALL = MESSAGES.getString("TEXT_MAX_TIME_OF_3RD_PARTY_CALL");
    public static String TEXT_MAX_TIME_TO_ENTER_DIGITS = MESSAGES.getString("TEXT_MAX_TIME_TO_ENTER_DIGITS");
    public static String TEXT_MAX_TIME_WITH_IVA = MESSAGES.getString("TEXT_MAX_TIME_WITH_IVA");
    public static String TEXT_MAX_WAIT_TIME = MESSAGES.getString("TEXT_MAX_WAIT_TIME");
    public static String TEXT_MAY_SELECT_NONE = MESSAGES.getString("TEXT_MAY_SELECT_NONE");
    public static String TEXT_MEDIA = MESSAGES.getString("TEXT_MEDIA");
    public static String TEXT_MEDIA_CASE = MESSAGES.getString("TEXT_MEDIA_CASE");
    public static String TEXT_MEDIA_CHAT = MESSAGES.getString("TEXT_MEDIA_CHAT");
    public static String TEXT_MEDIA_EMAIL = MESSAGES.getString("TEXT_MEDIA_EMAIL");
    public static String TEXT_MEDIA_ROUTING = MESSAGES.getString("TEXT_MEDIA_ROUTING");
    public static String TEXT_MEDIA_SOCIAL = MESSAGES.getString("TEXT_MEDIA_SOCIAL");
    public static String TEXT_MEDIA_VIDEO = MESSAGES.getString("TEXT_MEDIA_VIDEO");
    public static String TEXT_MEDIA_VOICE = MESSAGES.getString("TEXT_MEDIA_VOICE");
    public static String TEXT_MENU_ITEM_DEFAULT_PREFIX = MESSAGES.getString("TEXT_MENU_ITEM_DEFAULT_PREFIX");
    /**
     * The key is the field name as written. It must match the key in the message resources
     * character for character, including its spelling.
     */
    public static String TEXT_MENU_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_MENU_MOUDLE_LONG_DESC");
    public static String TEXT_METHOD = MESSAGES.getString("TEXT_METHOD");
    public static String TEXT_MINIMAL_EXTENSION_GENERATED = MESSAGES.getString("TEXT_MINIMAL_EXTENSION_GENERATED");
    public static String TEXT_MINIMAL_EXTENSION_LENGTH = MESSAGES.getString("TEXT_MINIMAL_EXTENSION_LENGTH");
    public static String TEXT_MINUTES = MESSAGES.getString("TEXT_MINUTES");
    public static String TEXT_MIN_CALLS = MESSAGES.getString("TEXT_MIN_CALLS");
    public static String TEXT_MIN_DURATION_BEFORE_REDIALING_ASAP_RECORDS = MESSAGES.getString("TEXT_MIN_DURATION_BEFORE_REDIALING_ASAP_RECORDS");
    public static String TEXT_MIN_HANDLE = MESSAGES.getString("TEXT_MIN_HANDLE");
    public static String TEXT_MISC_IVR_FILES = MESSAGES.getString("TEXT_MISC_IVR_FILES");
    public static String TEXT_MM_ACTION_BRANCH = MESSAGES.getString("TEXT_MM_ACTION_BRANCH");
    public static String TEXT_MM_ACTION_EVENT = MESSAGES.getString("TEXT_MM_ACTION_EVENT");
    public static String TEXT_MM_MATCH_APPR = MESSAGES.getString("TEXT_MM_MATCH_APPR");
    public static String TEXT_MM_MATCH_EXACT = MESSAGES.getString("TEXT_MM_MATCH_EXACT");
    public static String TEXT_MODE = MESSAGES.getString("TEXT_MODE");
    public static String TEXT_MODIFIED = MESSAGES.getString("TEXT_MODIFIED");
    public static String TEXT_MSG_ON_STARTING_PAGE = MESSAGES.getString("TEXT_MSG_ON_STARTING_PAGE");
    public static String TEXT_MUST_INCLUDE_IP_ADDRESS = MESSAGES.getString("TEXT_MUST_INCLUDE_IP_ADDRESS");
    public static String TEXT_NAMED_SOURCE_FIELD = MESSAGES.getString("TEXT_NAMED_SOURCE_FIELD");
    public static String TEXT_NEW_AGENT_GROUP = MESSAGES.getString("TEXT_NEW_AGENT_GROUP");
    public static String TEXT_NEW_CAMPAIGN_STRATEGY_NAME = MESSAGES.getString("TEXT_NEW_CAMPAIGN_STRATEGY_NAME");
    public static String TEXT_NEW_CAV = MESSAGES.getString("TEXT_NEW_CAV");
    public static String TEXT_NEW_CAV_LIST = MESSAGES.getString("TEXT_NEW_CAV_LIST");
    public static String TEXT_NEW_CONTACT_FIELD = MESSAGES.getString("TEXT_NEW_CONTACT_FIELD");
    public static String TEXT_NEW_GROUP_NAME = MESSAGES.getString("TEXT_NEW_GROUP_NAME");
    public static String TEXT_NEW_IVR_RESOURCE = MESSAGES.getString("TEXT_NEW_IVR_RESOURCE");
    public static String TEXT_NEW_REASON_CODE = MESSAGES.getString("TEXT_NEW_REASON_CODE");
    public static String TEXT_NEW_USER_PROFILE_NAME = MESSAGES.getString("TEXT_NEW_USER_PROFILE_NAME");
    public static String TEXT_NEW_VM_NUMBER = MESSAGES.getString("TEXT_NEW_VM_NUMBER");
    public static String TEXT_NEW_WORKSHEET_QUESTION = MESSAGES.getString("TEXT_NEW_WORKSHEET_QUESTION");
    public static String TEXT_NICE_ADMIN = MESSAGES.getString("TEXT_NICE_ADMIN");
    public static String TEXT_NICE_AGENT = MESSAGES.getString("TEXT_NICE_AGENT");
    public static String TEXT_NICE_IEX = MESSAGES.getString("TEXT_NICE_IEX");
    public static String TEXT_NICE_REPORT = MESSAGES.getString("TEXT_NICE_REPORT");
    public static String TEXT_NICE_SCREEN_REC = MESSAGES.getString("TEXT_NICE_SCREEN_REC");
    public static String TEXT_NICE_SUPER = MESSAGES.getString("TEXT_NICE_SUPER");
    public static String TEXT_NODE_CONTACTS = MESSAGES.getString("TEXT_NODE_CONTACTS");
    public static String TEXT_NODE_FIELDS = MESSAGES.getString("TEXT_NODE_FIELDS");
    public static String TEXT_NODE_SEARCH = MESSAGES.getString("TEXT_NODE_SEARCH");
    public static String TEXT_NOTE_ABOUT_DEFAULT_SETTINGS = MESSAGES.getString("TEXT_NOTE_ABOUT_DEFAULT_SETTINGS");
    public static String TEXT_NOTE_ABOUT_MAX_QUEUE_TIME_SETTINGS = MESSAGES.getString("TEXT_NOTE_ABOUT_MAX_QUEUE_TIME_SETTINGS");
    public static String TEXT_NOTE_CHECK_AGENTS_AUTO_ANSWER = MESSAGES.getString("TEXT_NOTE_CHECK_AGENTS_AUTO_ANSWER");
    public static String TEXT_NOTE_USE_PROGRESSIVE_MODE = MESSAGES.getString("TEXT_NOTE_USE_PROGRESSIVE_MODE");
    public static String TEXT_NOTIFICATION_OPTIONS = MESSAGES.getString("TEXT_NOTIFICATION_OPTIONS");
    public static String TEXT_NOTIFY = MESSAGES.getString("TEXT_NOTIFY");
    public static String TEXT_NO_DISPOSITION = MESSAGES.getString("TEXT_NO_DISPOSITION");
    public static String TEXT_NO_PARTY_CONTACT_WARNING = MESSAGES.getString("TEXT_NO_PARTY_CONTACT_WARNING");
    public static String TEXT_NO_REPORTS_TO_ADD = MESSAGES.getString("TEXT_NO_REPORTS_TO_ADD");
    /**
     * This text is fetched through the same message lookup as the labels. Whatever the resources
     * hold for this key is used as given, with no processing here.
     */
    public static String TEXT_NPL_SERVICE_URL_PART = MESSAGES.getString("TEXT_NPL_SERVICE_URL_PART");
    /**
     * This field holds whatever text the resources give for the key. It is not a Java null
     * reference.
     */
    public static String TEXT_NULL = MESSAGES.getString("TEXT_NULL");
    /**
     * These three numbered entries have separate keys, so each can be translated on its own.
     */
    public static String TEXT_NUMBER1 = MESSAGES.getString("TEXT_NUMBER1");
    public static String TEXT_NUMBER2 = MESSAGES.getString("TEXT_NUMBER2");
    public static String TEXT_NUMBER3 = MESSAGES.getString("TEXT_NUMBER3");
    public static String TEXT_NUMBERS_ADDED_TO_DNC = MESSAGES.getString("TEXT_NUMBERS_ADDED_TO_DNC");
    public static String TEXT_NUMBERS_REMOVED_FROM_DNC = MESSAGES.getString("TEXT_NUMBERS_REMOVED_FROM_DNC");
    public static String TEXT_NUMBER_OF_ATTEMPTS = MESSAGES.getString("TEXT_NUMBER_OF_ATTEMPTS");
    public static String TEXT_NUMBER_OPTIONAL = MESSAGES.getString("TEXT_NUMBER_OPTIONAL");
    public static String TEXT_OAUTH2_ACCESS_TOKEN_PROPERTY = MESSAGES.getString("TEXT_OAUTH2_ACCESS_TOKEN_PROPERTY");
    public static String TEXT_OAUTH2_AUTH_FLOW = MESSAGES.getString("TEXT_OAUTH2_AUTH_FLOW");
    public static String TEXT_OAUTH2_CLIENT_CREDENTIALS = MESSAGES.getString("TEXT_OAUTH2_CLIENT_CREDENTIALS");
    public static String TEXT_OAUTH2_CLIENT_ID = MESSAGES.getString("TEXT_OAUTH2_CLIENT_ID");
    /**
     * This field holds only a label text from the message resources. No credential value passes
     * through this class.
     */
    public static String TEXT_OAUTH2_CLIENT_SECRET = MESSAGES.getString("TEXT_OAUTH2_CLIENT_SECRET");
    public static String TEXT_OAUTH2_CREDENTIALS_IN_HTTP_HEADER = MESSAGES.getString("TEXT_OAUTH2_CREDENTIALS_IN_HTTP_HEADER");
    public static String TEXT_OAUTH2_CREDENTIALS_IN_REQUEST_BODY = MESSAGES.getString("TEXT_OAUTH2_CREDENTIALS_IN_REQUEST_BODY");
    public static String TEXT_OAUTH2_ID_PROPERTY = MESSAGES.getString("TEXT_OAUTH2_ID_PROPERTY");
    public static String TEXT_OAUTH2_INSTANCE_URL_PROPERTY = MESSAGES.getString("TEXT_OAUTH2_INSTANCE_URL_PROPERTY");
    public static String TEXT_OAUTH2_JWT = MESSAGES.getString("TEXT_OAUTH2_JWT");
    public static String TEXT_OAUTH2_JWT_AUDIENCE = MESSAGES.getString("TEXT_OAUTH2_JWT_AUDIENCE");
    public static String TEXT_OAUTH2_JWT_EXPIRATION = MESSAGES.getString("TEXT_OAUTH2_JWT_EXPIRATION");
    public static String TEXT_OAUTH2_JWT_ISSUER = MESSAGES.getString("TEXT_OAUTH2_JWT_ISSUER");
    public static String TEXT_OAUTH2_JWT_KEY = MESSAGES.getString("TEXT_OAUTH2_JWT_KEY");
    public static String TEXT_OAUTH2_JWT_KEYSTORE = MESSAGES.getString("TEXT_OAUTH2_JWT_KEYSTORE");
    public static String TEXT_OAUTH2_JWT_KEYSTORE_PASSWORD = MESSAGES.getString("TEXT_OAUTH2_JWT_KEYSTORE_PASSWORD");
    public static String TEXT_OAUTH2_JWT_KEYSTORE_PATH = MESSAGES.getString("TEXT_OAUTH2_JWT_KEYSTORE_PATH");
    public static String TEXT_OAUTH2_JWT_KEYSTORE_PROVIDER = MESSAGES.getString("TEXT_OAUTH2_JWT_KEYSTORE_PROVIDER");
    public static String TEXT_OAUTH2_JWT_KEYSTORE_TYPE = MESSAGES.getString("TEXT_OAUTH2_JWT_KEYSTORE_TYPE");
    public static String TEXT_OAUTH2_JWT_KEY_ALIAS = MESSAGES.getString("TEXT_OAUTH2_JWT_KEY_ALIAS");
    public static String TEXT_OAUTH2_JWT_KEY_PASSWORD = MESSAGES.getString("TEXT_OAUTH2_JWT_KEY_PASSWORD");
    public static String TEXT_OAUTH2_JWT_LOADING_KEYSTORE = MESSAGES.getString("TEXT_OAUTH2_JWT_LOADING_KEYSTORE");
    public static String TEXT_OAUTH2_JWT_SUBJECT = MESSAGES.getString("TEXT_OAUTH2_JWT_SUBJECT");
    public static String TEXT_OAUTH2_RESOURCE_OWNER_PASSWORD_CREDENTIALS = MESSAGES.getString("TEXT_OAUTH2_RESOURCE_OWNER_PASSWORD_CREDENTIALS");
    public static String TEXT_OAUTH2_SCOPE = MESSAGES.getString("TEXT_OAUTH2_SCOPE");
    public static String TEXT_OAUTH2_TOKEN_TYPE_PROPERTY = MESSAGES.getString("TEXT_OAUTH2_TOKEN_TYPE_PROPERTY");
    public static String TEXT_ONLY_LABEL = MESSAGES.getString("TEXT_ONLY_LABEL");
    public static String TEXT_ONLY_NOT_HEADED_TEMPLATES = MESSAGES.getString("TEXT_ONLY_NOT_HEADED_TEMPLATES");
    public static String TEXT_ON_ACCEPT = MESSAGES.getString("TEXT_ON_ACCEPT");
    public static String TEXT_ON_CHAT_DISPOSITIONED = MESSAGES.getString("TEXT_ON_CHAT_DISPOSITIONED");
    public static String TEXT_ON_CHOICE = MESSAGES.getString("TEXT_ON_CHOICE");
    public static String TEXT_ON_CLOSE = MESSAGES.getString("TEXT_ON_CLOSE");
    public static String TEXT_ON_EMAIL_DISPOSITIONED = MESSAGES.getString("TEXT_ON_EMAIL_DISPOSITIONED");
    public static String TEXT_ON_HOLD_RECORDING = MESSAGES.getString("TEXT_ON_HOLD_RECORDING");
    public static String TEXT_ON_TERMINATION = MESSAGES.getString("TEXT_ON_TERMINATION");
    public static String TEXT_ON_TIMEOUT = MESSAGES.getString("TEXT_ON_TIMEOUT");
    public static String TEXT_ON_TRANSFER = MESSAGES.getString("TEXT_ON_TRANSFER");
    public static String TEXT_OPERATION_IVRMODULE_DIALOG_CREATION = MESSAGES.getString("TEXT_OPERATION_IVRMODULE_DIALOG_CREATION");
    public static String TEXT_OPERATION_TTS_SAVING = MESSAGES.getString("TEXT_OPERATION_TTS_SAVING");
    public static String TEXT_OPERATION_TTS_UNMARSHALLING = MESSAGES.getString("TEXT_OPERATION_TTS_UNMARSHALLING");
    public static String TEXT_OPER_ACCESS_TO_AR = MESSAGES.getString("TEXT_OPER_ACCESS_TO_AR");
    public static String TEXT_OPER_ADD_CRITERIA = MESSAGES.getString("TEXT_OPER_ADD_CRITERIA");
    public static String TEXT_OPER_CAV_DISP_LINKING = MESSAGES.getString("TEXT_OPER_CAV_DISP_LINKING");
    public static String TEXT_OPER_CAV_LIST_SAVING = MESSAGES.getString("TEXT_OPER_CAV_LIST_SAVING");
    public static String TEXT_OPER_CAV_SAVING = MESSAGES.getString("TEXT_OPER_CAV_SAVING");
    public static String TEXT_OPER_CERTIFICATES_EXPORTING = MESSAGES.getString("TEXT_OPER_CERTIFICATES_EXPORTING");
    public static String TEXT_OPER_CERTIFICATE_LOADING = MESSAGES.getString("TEXT_OPER_CERTIFICATE_LOADING");
    public static String TEXT_OPER_CERTIFICATE_SAVING = MESSAGES.getString("TEXT_OPER_CERTIFICATE_SAVING");
    public static String TEXT_OPER_CONNECTOR_CONVERSION = MESSAGES.getString("TEXT_OPER_CONNECTOR_CONVERSION");
    public static String TEXT_OPER_CONNECTOR_SAVING = MESSAGES.getString("TEXT_OPER_CONNECTOR_SAVING");
    public static String TEXT_OPER_GET_MAX_CCF = MESSAGES.getString("TEXT_OPER_GET_MAX_CCF");
    public static String TEXT_OPER_PWDPOLICY_UPDATE = MESSAGES.getString("TEXT_OPER_PWDPOLICY_UPDATE");
    public static String TEXT_OPER_SCHEDULE_RULE_SAVING = MESSAGES.getString("TEXT_OPER_SCHEDULE_RULE_SAVING");
    public static String TEXT_OPER_SETTINGS_LOADING = MESSAGES.getString("TEXT_OPER_SETTINGS_LOADING");
    public static String TEXT_OPER_START_CONFIGURE = MESSAGES.getString("TEXT_OPER_START_CONFIGURE");
    public static String TEXT_OPER_UPDATE_CRITERIA = MESSAGES.getString("TEXT_OPER_UPDATE_CRITERIA");
    public static String TEXT_OPER_USER_PROFILE_SAVING = MESSAGES.getString("TEXT_OPER_USER_PROFILE_SAVING");
    public static String TEXT_ORDER = MESSAGES.getString("TEXT_ORDER");
    public static String TEXT_ORDINAL_NUMBER = MESSAGES.getString("TEXT_ORDINAL_NUMBER");
    public static String TEXT_OSLOGIN = MESSAGES.getString("TEXT_OSLOGIN");
    public static String TEXT_OTHER_ADMINS_CAN_COPY = MESSAGES.getString("TEXT_OTHER_ADMINS_CAN_COPY");
    public static String TEXT_OUTBOUND_SMS_NUMBER = MESSAGES.getString("TEXT_OUTBOUND_SMS_NUMBER");
    public static String TEXT_OUTBOUND_SMS_NUMBER_USED_IN = MESSAGES.getString("TEXT_OUTBOUND_SMS_NUMBER_USED_IN");
    public static String TEXT_OVERRIDDEN_DESCRIPTION = MESSAGES.getString("TEXT_OVERRIDDEN_DESCRIPTION");
    public static String TEXT_OVERRIDE_SKILL_GLOBALS = MESSAGES.getString("TEXT_OVERRIDE_SKILL_GLOBALS");
    public static String TEXT_OVERWRITE_DEF_VALUE_WITH = MESSAGES.getString("TEXT_OVERWRITE_DEF_VALUE_WITH");
    public static String TEXT_PARAMETER_NAME = MESSAGES.getString("TEXT_PARAMETER_NAME");
    /**
     * The key is the field name as written. It must match the key in the message resources
     * character for character, including its spelling.
     */
    public static String TEXT_PARAMS_OF_KEY_PERFORMNACE = MESSAGES.getString("TEXT_PARAMS_OF_KEY_PERFORMNACE");
    public static String TEXT_PARSING_METHOD_COLUMN = MESSAGES.getString("TEXT_PARSING_METHOD_COLUMN");
    public static String TEXT_PARSING_PARAMETERS = MESSAGES.getString("TEXT_PARSING_PARAMETERS");
    public static String TEXT_PASSWORD_CHANGED_NOTIFICATION_EMAILS = MESSAGES.getString("TEXT_PASSWORD_CHANGED_NOTIFICATION_EMAILS");
    public static String TEXT_PHONE_NUMBER = MESSAGES.getString("TEXT_PHONE_NUMBER");
    public static String TEXT_PIN = MESSAGES.getString("TEXT_PIN");
    public static String TEXT_PLAYING_PHONE_NUMBER = MESSAGES.getString("TEXT_PLAYING_PHONE_NUMBER");
    /**
     * The key is the field name as written. It must match the key in the message resources
     * character for character, including its spelling.
     */
    public static String TEXT_PLAY_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_PLAY_MOUDLE_LONG_DESC");
    public static String TEXT_PORT = MESSAGES.getString("TEXT_PORT");
    public static String TEXT_POSSIBLE_CRM_TEXT = MESSAGES.getString("TEXT_POSSIBLE_CRM_TEXT");

}
