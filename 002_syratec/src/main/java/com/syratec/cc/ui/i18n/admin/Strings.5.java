package com.syratec.cc.ui.i18n.admin;

import com.syratec.i18n.Messages;

/**
 * Localized UI string constants, each loaded from the shared message bundle by its key.
 */
public class Strings {
    /**
     * Set once in the static block below and read by every field initializer. It is never
     * reassigned, so all constants come from the same bundle instance.
     */
    private final static Messages MESSAGES;

    static {
        // The bundle is looked up by this class's fully qualified name, so renaming or moving the
        // class changes which bundle is loaded. The bundle must move with it.
        MESSAGES = Messages.getMessages(Strings.class.getName());
    }

    /**
     * Static initializers run in textual order, so the static block above must stay before the
     * first field that reads MESSAGES. If it were moved below, MESSAGES would still be null here
     * and class initialization would fail. If anything thrown during this initialization escapes,
     * the class fails to initialize, and later uses of it in the same class loader then throw
     * NoClassDefFoundError. Each value is fetched once, when the class is initialized. What the
     * bundle returns at that moment is what callers see for the rest of the class's life. These
     * fields are public and not final, so any code can overwrite them, and the change is then
     * visible to every reader. Each key is spelled exactly as its field name, and new entries
     * should keep that match so a field can be traced to its bundle key by text search.
     */
    public static String CHECK_USE_THIS_FTP_SITE_TO_SEND_RECORDINGS_TO = MESSAGES.getString("CHECK_USE_THIS_FTP_SITE_TO_SEND_RECORDINGS_TO");

    public static String CHECK_USE_TIMER_TO_REACTIVATE_NUMBER = MESSAGES.getString("CHECK_USE_TIMER_TO_REACTIVATE_NUMBER");

    public static String CHECK_USE_TM_MAX_QUEUE_TIME = MESSAGES.getString("CHECK_USE_TM_MAX_QUEUE_TIME");

    public static String CHECK_VAR_TO_ACCESS_RECORDING = MESSAGES.getString("CHECK_VAR_TO_ACCESS_RECORDING");

    public static String CHECK_WAIT_FOR_ANSWERING_MACHINE_TONE = MESSAGES.getString("CHECK_WAIT_FOR_ANSWERING_MACHINE_TONE");

    public static String CHECK_WARM_STATE_TRANSFER_NO_INBOUND_CAMPAIGN_CALL = MESSAGES.getString("CHECK_WARM_STATE_TRANSFER_NO_INBOUND_CAMPAIGN_CALL");

    public static String CHECK_WARM_STATE_TRANSFER_NO_MANUAL_ANSWER_CALL_MODE = MESSAGES.getString("CHECK_WARM_STATE_TRANSFER_NO_MANUAL_ANSWER_CALL_MODE");

    public static String CHECK_WARM_STATE_TRANSFER_NO_MANUAL_CALLS = MESSAGES.getString("CHECK_WARM_STATE_TRANSFER_NO_MANUAL_CALLS");

    public static String CHECK_WARM_STATE_TRANSFER_NO_READY_STATE_CHANGE_AFTER_CALL = MESSAGES.getString("CHECK_WARM_STATE_TRANSFER_NO_READY_STATE_CHANGE_AFTER_CALL");

    public static String CHECK_WEB_ADMIN = MESSAGES.getString("CHECK_WEB_ADMIN");

    public static String CHECK_WEB_AGENT = MESSAGES.getString("CHECK_WEB_AGENT");

    public static String CHECK_WEB_CLIENT = MESSAGES.getString("CHECK_WEB_CLIENT");

    /**
     * This is a separate key from CHECK_WEB_CLIENT with its own bundle entry. The two must not be
     * merged or renamed into one another, because each bundle entry is found only by its exact
     * key.
     */
    public static String CHECK_WEB_CLIENT2 = MESSAGES.getString("CHECK_WEB_CLIENT2");

    public static String CHECK_WEB_ENABLE_SESSION_EXPIRATION = MESSAGES.getString("CHECK_WEB_ENABLE_SESSION_EXPIRATION");

    public static String CHECK_WEB_SUPERVISOR = MESSAGES.getString("CHECK_WEB_SUPERVISOR");

    public static String CHECK_WORKSHEET = MESSAGES.getString("CHECK_WORKSHEET");

    public static String CLOSED_DISPOSITION_TYPE = MESSAGES.getString("CLOSED_DISPOSITION_TYPE");

    public static String CLOSED_DISPOSITION_TYPE_TOOLTIP = MESSAGES.getString("CLOSED_DISPOSITION_TYPE_TOOLTIP");

    public static String CMD_CAPTION_EDIT = MESSAGES.getString("CMD_CAPTION_EDIT");

    public static String COLUMN_APPLICABLE = MESSAGES.getString("COLUMN_APPLICABLE");

    public static String COLUMN_ASSOCIATED_CAMPAIGNS = MESSAGES.getString("COLUMN_ASSOCIATED_CAMPAIGNS");

    public static String COLUMN_CAMPAIGN_COMPLETION = MESSAGES.getString("COLUMN_CAMPAIGN_COMPLETION");

    public static String COLUMN_CAMPAIGN_PRIORITY = MESSAGES.getString("COLUMN_CAMPAIGN_PRIORITY");

    public static String COLUMN_CAMPAIGN_RATIO = MESSAGES.getString("COLUMN_CAMPAIGN_RATIO");

    public static String COLUMN_CASE_CHANNEL = MESSAGES.getString("COLUMN_CASE_CHANNEL");

    public static String COLUMN_CHAT_CHANNEL = MESSAGES.getString("COLUMN_CHAT_CHANNEL");

    public static String COLUMN_CURRENT_CAMPAIGN_ACTION = MESSAGES.getString("COLUMN_CURRENT_CAMPAIGN_ACTION");

    public static String COLUMN_DESTINATIONS = MESSAGES.getString("COLUMN_DESTINATIONS");

    public static String COLUMN_DURATION = MESSAGES.getString("COLUMN_DURATION");

    public static String COLUMN_EMAIL_CHANNEL = MESSAGES.getString("COLUMN_EMAIL_CHANNEL");

    public static String COLUMN_ENABLED = MESSAGES.getString("COLUMN_ENABLED");

    public static String COLUMN_FILTERS = MESSAGES.getString("COLUMN_FILTERS");

    public static String COLUMN_INPUT = MESSAGES.getString("COLUMN_INPUT");

    public static String COLUMN_IVR_CHANNELS = MESSAGES.getString("COLUMN_IVR_CHANNELS");

    public static String COLUMN_IVR_CHANNEL_DETAILS = MESSAGES.getString("COLUMN_IVR_CHANNEL_DETAILS");

    public static String COLUMN_IVR_RESOURCE_DESCRIPTION = MESSAGES.getString("COLUMN_IVR_RESOURCE_DESCRIPTION");

    public static String COLUMN_IVR_RESOURCE_NAME = MESSAGES.getString("COLUMN_IVR_RESOURCE_NAME");

    public static String COLUMN_IVR_RESOURCE_TYPE = MESSAGES.getString("COLUMN_IVR_RESOURCE_TYPE");

    public static String COLUMN_IVR_SCRIPT_OWNER = MESSAGES.getString("COLUMN_IVR_SCRIPT_OWNER");

    public static String COLUMN_IVR_SCRIPT_PROTECTED = MESSAGES.getString("COLUMN_IVR_SCRIPT_PROTECTED");

    public static String COLUMN_LOOP = MESSAGES.getString("COLUMN_LOOP");

    public static String COLUMN_NUMBER_OF_AGENTS = MESSAGES.getString("COLUMN_NUMBER_OF_AGENTS");

    public static String COLUMN_NUMBER_OF_AUTODIAL_CAMPAIGNS = MESSAGES.getString("COLUMN_NUMBER_OF_AUTODIAL_CAMPAIGNS");

    public static String COLUMN_NUMBER_OF_INBOUND_CAMPAIGNS = MESSAGES.getString("COLUMN_NUMBER_OF_INBOUND_CAMPAIGNS");

    public static String COLUMN_NUMBER_OF_OUTBOUND_CAMPAIGNS = MESSAGES.getString("COLUMN_NUMBER_OF_OUTBOUND_CAMPAIGNS");

    public static String COLUMN_OUTPUT = MESSAGES.getString("COLUMN_OUTPUT");

    public static String COLUMN_PROMPT_DESC = MESSAGES.getString("COLUMN_PROMPT_DESC");

    public static String COLUMN_PROMPT_NAME = MESSAGES.getString("COLUMN_PROMPT_NAME");

    public static String COLUMN_REUPLOAD_STATUS = MESSAGES.getString("COLUMN_REUPLOAD_STATUS");

    public static String COLUMN_SMS_CHANNEL = MESSAGES.getString("COLUMN_SMS_CHANNEL");

    public static String COLUMN_STOP_AFTER_DAY = MESSAGES.getString("COLUMN_STOP_AFTER_DAY");

    public static String COLUMN_THIRD_PARTY_CHANNELS = MESSAGES.getString("COLUMN_THIRD_PARTY_CHANNELS");

    public static String COLUMN_THIRD_PARTY_CHAT_ONLINE_CHANNEL = MESSAGES.getString("COLUMN_THIRD_PARTY_CHAT_ONLINE_CHANNEL");

    public static String COLUMN_THIRD_PARTY_EMAIL_OFFLINE_CHANNEL = MESSAGES.getString("COLUMN_THIRD_PARTY_EMAIL_OFFLINE_CHANNEL");

    public static String COLUMN_TIMEOUT_SEC = MESSAGES.getString("COLUMN_TIMEOUT_SEC");

    public static String COLUMN_VISUAL_CHANNEL = MESSAGES.getString("COLUMN_VISUAL_CHANNEL");

    public static String COLUMN_VOICE_CHANNEL = MESSAGES.getString("COLUMN_VOICE_CHANNEL");

    public static String COLUMN_VOICE_FILE_TO_PLAY = MESSAGES.getString("COLUMN_VOICE_FILE_TO_PLAY");

    public static String COLUMN_WORKSHEETS_TABLE_NAME = MESSAGES.getString("COLUMN_WORKSHEETS_TABLE_NAME");

    public static String COLUMN_WORKSHEETS_TABLE_TYPE = MESSAGES.getString("COLUMN_WORKSHEETS_TABLE_TYPE");

    public static String CONFIRM_REMOVE_PROMPT = MESSAGES.getString("CONFIRM_REMOVE_PROMPT");

    public static String CONFIRM_SAVE_PROMPT_CHANGES = MESSAGES.getString("CONFIRM_SAVE_PROMPT_CHANGES");

    public static String DESKTOP_TOOLKIT_TABLE_TITLE = MESSAGES.getString("DESKTOP_TOOLKIT_TABLE_TITLE");

    public static String DIGITAL_CHANNEL_DISPOSITION_TYPES = MESSAGES.getString("DIGITAL_CHANNEL_DISPOSITION_TYPES");

    public static String FTPS_ACCEPT_ALL_CERTIFICATES = MESSAGES.getString("FTPS_ACCEPT_ALL_CERTIFICATES");

    public static String FTPS_IMPLICIT = MESSAGES.getString("FTPS_IMPLICIT");

    public static String FTPS_SERVER_CERTIFICATE = MESSAGES.getString("FTPS_SERVER_CERTIFICATE");

    public static String FUNCTION_CAPTION = MESSAGES.getString("FUNCTION_CAPTION");

    public static String GOOGLE_DRIVE_FOLDER_ID = MESSAGES.getString("GOOGLE_DRIVE_FOLDER_ID");

    public static String GOOGLE_DRIVE_SA_JSON = MESSAGES.getString("GOOGLE_DRIVE_SA_JSON");

    public static String GOOGLE_DRIVE_SA_KEY = MESSAGES.getString("GOOGLE_DRIVE_SA_KEY");

    public static String LABEL_3RD_PARTY_NUMBER = MESSAGES.getString("LABEL_3RD_PARTY_NUMBER");

    public static String LABEL_AGENT_DID_NUMBER = MESSAGES.getString("LABEL_AGENT_DID_NUMBER");

    public static String LABEL_ARGUMENT_NAME = MESSAGES.getString("LABEL_ARGUMENT_NAME");

    public static String LABEL_BODY_VIVR = MESSAGES.getString("LABEL_BODY_VIVR");

    public static String LABEL_CALL_QUEUING = MESSAGES.getString("LABEL_CALL_QUEUING");

    public static String LABEL_CSS_THEME = MESSAGES.getString("LABEL_CSS_THEME");

    public static String LABEL_DAYS = MESSAGES.getString("LABEL_DAYS");

    public static String LABEL_DEFAULT_NAMEID_FORMAT = MESSAGES.getString("LABEL_DEFAULT_NAMEID_FORMAT");

    public static String LABEL_DISTRIBUTION = MESSAGES.getString("LABEL_DISTRIBUTION");

    public static String LABEL_EMAIL_REPLY_BODY = MESSAGES.getString("LABEL_EMAIL_REPLY_BODY");

    public static String LABEL_EMAIL_REPLY_SUBJECT = MESSAGES.getString("LABEL_EMAIL_REPLY_SUBJECT");

    public static String LABEL_ENABLE_WRAP_TIME_LIMIT = MESSAGES.getString("LABEL_ENABLE_WRAP_TIME_LIMIT");

    public static String LABEL_ENTER_PAUSE = MESSAGES.getString("LABEL_ENTER_PAUSE");

    public static String LABEL_EXPORT_TRANSCRIPTS_FOR = MESSAGES.getString("LABEL_EXPORT_TRANSCRIPTS_FOR");

    public static String LABEL_FUNCTION_NAME = MESSAGES.getString("LABEL_FUNCTION_NAME");

    public static String LABEL_FUNCTION_RETURN_TYPE = MESSAGES.getString("LABEL_FUNCTION_RETURN_TYPE");

    public static String LABEL_HEADER_VIVR = MESSAGES.getString("LABEL_HEADER_VIVR");

    public static String LABEL_ICON_IN_PROPERTIES_DIALOG = MESSAGES.getString("LABEL_ICON_IN_PROPERTIES_DIALOG");

    public static String LABEL_ICON_IN_SCRIPT_EDITOR = MESSAGES.getString("LABEL_ICON_IN_SCRIPT_EDITOR");

    public static String LABEL_IDENTITY_PROVIDER = MESSAGES.getString("LABEL_IDENTITY_PROVIDER");

    public static String LABEL_IDP_ALIAS = MESSAGES.getString("LABEL_IDP_ALIAS");

    public static String LABEL_INPUT_FORMAT = MESSAGES.getString("LABEL_INPUT_FORMAT");

    public static String LABEL_IN_QUEUE_ANNOUNCEMENTS = MESSAGES.getString("LABEL_IN_QUEUE_ANNOUNCEMENTS");

    public static String LABEL_ISSUER_URL = MESSAGES.getString("LABEL_ISSUER_URL");

    public static String LABEL_IVA_PROJECT_NAME = MESSAGES.getString("LABEL_IVA_PROJECT_NAME");

    public static String LABEL_IVRSCRIPT_DEFAULT_PROPS_RESET_ERROR_CODE = MESSAGES.getString("LABEL_IVRSCRIPT_DEFAULT_PROPS_RESET_ERROR_CODE");

    public static String LABEL_IVRSCRIPT_DEFAULT_PROPS_USE_IVR_TIME_ZONE_IN_ASSIGNMENT = MESSAGES.getString("LABEL_IVRSCRIPT_DEFAULT_PROPS_USE_IVR_TIME_ZONE_IN_ASSIGNMENT");

    public static String LABEL_IVR_DEBUGGER_DESCRIPTION = MESSAGES.getString("LABEL_IVR_DEBUGGER_DESCRIPTION");

    public static String LABEL_IVR_DEBUGGER_SESSION = MESSAGES.getString("LABEL_IVR_DEBUGGER_SESSION");

    public static String LABEL_IVR_DEBUGGER_SESSION_TYPE = MESSAGES.getString("LABEL_IVR_DEBUGGER_SESSION_TYPE");

    public static String LABEL_IVR_DEBUGGER_SYSTEM_VARIABLES = MESSAGES.getString("LABEL_IVR_DEBUGGER_SYSTEM_VARIABLES");

    public static String LABEL_IVR_DEBUGGER_VALUE = MESSAGES.getString("LABEL_IVR_DEBUGGER_VALUE");

    public static String LABEL_LOOKUP_RECORD_BASED_ON_CONDITION = MESSAGES.getString("LABEL_LOOKUP_RECORD_BASED_ON_CONDITION");

    public static String LABEL_LOOKUP_RECORD_BASED_ON_MATCH = MESSAGES.getString("LABEL_LOOKUP_RECORD_BASED_ON_MATCH");

    /**
     * The fields are kept in alphabetical order by key. Inserting new ones in order keeps
     * duplicates easy to spot, since two fields may read the same key without any complaint from
     * the compiler.
     */
    public static String LABEL_MAX_AUTO_CALLS = MESSAGES.getString("LABEL_MAX_AUTO_CALLS");

    public static String LABEL_MAX_QUEUE_TIME_IF_AGENTS_AVAILABLE = MESSAGES.getString("LABEL_MAX_QUEUE_TIME_IF_AGENTS_AVAILABLE");

    /**
     * This pairs with LABEL_MAX_QUEUE_TIME_MMSS below under a different key, so each can carry its
     * own text. Callers choose one or the other, and they are not interchangeable.
     */
    public static String LABEL_MAX_QUEUE_TIME_MMMSS = MESSAGES.getString("LABEL_MAX_QUEUE_TIME_MMMSS");

    public static String LABEL_MAX_QUEUE_TIME_MMSS = MESSAGES.getString("LABEL_MAX_QUEUE_TIME_MMSS");

    public static String LABEL_MAX_RING_TIME = MESSAGES.getString("LABEL_MAX_RING_TIME");

    public static String LABEL_MAX_SILENCE = MESSAGES.getString("LABEL_MAX_SILENCE");

    public static String LABEL_MAX_TIME_TO_ENTER_DIGITS = MESSAGES.getString("LABEL_MAX_TIME_TO_ENTER_DIGITS");

    public static String LABEL_MODULE_DATA_SET = MESSAGES.getString("LABEL_MODULE_DATA_SET");

    public static String LABEL_NEXT_BUTTON = MESSAGES.getString("LABEL_NEXT_BUTTON");

    public static String LABEL_ON_HANGUP_MODULE_INFO = MESSAGES.getString("LABEL_ON_HANGUP_MODULE_INFO");

    public static String LABEL_PAUSE_BEFORE_TRANSFER = MESSAGES.getString("LABEL_PAUSE_BEFORE_TRANSFER");

    public static String LABEL_POST_BINDING_URL = MESSAGES.getString("LABEL_POST_BINDING_URL");

    public static String LABEL_PRIORITY_INTERVAL = MESSAGES.getString("LABEL_PRIORITY_INTERVAL");

    public static String LABEL_PWD_BLACKLIST_SEARCH = MESSAGES.getString("LABEL_PWD_BLACKLIST_SEARCH");

    public static String LABEL_QCB_ASSIGNED_ANI = MESSAGES.getString("LABEL_QCB_ASSIGNED_ANI");

    public static String LABEL_QCB_CAMPAIGN_ANI = MESSAGES.getString("LABEL_QCB_CAMPAIGN_ANI");

    public static String LABEL_QCB_DEFAULT_DOMAIN_ANI = MESSAGES.getString("LABEL_QCB_DEFAULT_DOMAIN_ANI");

    public static String LABEL_REASON_CODE = MESSAGES.getString("LABEL_REASON_CODE");

    public static String LABEL_RECORDED_FILES = MESSAGES.getString("LABEL_RECORDED_FILES");

    public static String LABEL_RECORDING = MESSAGES.getString("LABEL_RECORDING");

    public static String LABEL_REDIRECT_BINDING_URL = MESSAGES.getString("LABEL_REDIRECT_BINDING_URL");

    public static String LABEL_SELECT_IMAGE_VARIABLE = MESSAGES.getString("LABEL_SELECT_IMAGE_VARIABLE");

    public static String LABEL_SELECT_PREDEFINED_PROMPT = MESSAGES.getString("LABEL_SELECT_PREDEFINED_PROMPT");

    public static String LABEL_SELECT_PROMPT = MESSAGES.getString("LABEL_SELECT_PROMPT");

    public static String LABEL_SELECT_PROMPT_VARIABLE = MESSAGES.getString("LABEL_SELECT_PROMPT_VARIABLE");

    public static String LABEL_SET_AGENT_TO_NOT_READY = MESSAGES.getString("LABEL_SET_AGENT_TO_NOT_READY");

    public static String LABEL_SET_DISPOSITION_TO = MESSAGES.getString("LABEL_SET_DISPOSITION_TO");

    public static String LABEL_SP_URL_ADT_CUSTOMIZATION = MESSAGES.getString("LABEL_SP_URL_ADT_CUSTOMIZATION");

    public static String LABEL_TARGET_VARIABLE = MESSAGES.getString("LABEL_TARGET_VARIABLE");

    public static String LABEL_TEST_VALUE_CAPTION = MESSAGES.getString("LABEL_TEST_VALUE_CAPTION");

    public static String LABEL_TIME_FRAME = MESSAGES.getString("LABEL_TIME_FRAME");

    public static String LABEL_TOOLBAR_ICON = MESSAGES.getString("LABEL_TOOLBAR_ICON");

    public static String LABEL_TOTAL_NUMBER_OF_OUTBOUND_LINES = MESSAGES.getString("LABEL_TOTAL_NUMBER_OF_OUTBOUND_LINES");

    public static String LABEL_TRANSFER_TO_AGENT = MESSAGES.getString("LABEL_TRANSFER_TO_AGENT");

    public static String LABEL_TRANSFER_TO_VOICEMAIL = MESSAGES.getString("LABEL_TRANSFER_TO_VOICEMAIL");

    public static String LABEL_TTS_SAYAS = MESSAGES.getString("LABEL_TTS_SAYAS");

    public static String LABEL_TTS_STRENGTH = MESSAGES.getString("LABEL_TTS_STRENGTH");

    public static String LABEL_USE_ATTACHED_CRM_RECORD = MESSAGES.getString("LABEL_USE_ATTACHED_CRM_RECORD");

    public static String LABEL_VALID_UNTIL = MESSAGES.getString("LABEL_VALID_UNTIL");

    public static String LABEL_VISUAL = MESSAGES.getString("LABEL_VISUAL");

    public static String LABEL_VOICE = MESSAGES.getString("LABEL_VOICE");

    public static String LABEL_VOICEMAIL_BOX = MESSAGES.getString("LABEL_VOICEMAIL_BOX");
}
