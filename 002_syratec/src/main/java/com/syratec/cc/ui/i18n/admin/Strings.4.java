package com.syratec.cc.ui.i18n.admin;

import com.syratec.i18n.Messages;

/**
 * Holds the localized admin UI text for checkbox labels. Each field is a looked-up string, not a
 * key, so code that reads a field gets text in whatever locale the bundle resolved to when this
 * class was first initialized. Changing the locale later does not refresh these values, because
 * the lookups run once, in the static initializer.
 */
public class Strings {
    /**
     * This must stay the first static field. Java runs static initializers in source order, so
     * every field below calls MESSAGES.getString during class initialization. If this line were
     * moved below them, those calls would find MESSAGES still null and class loading would fail.
     */
    private static final Messages MESSAGES = Messages.getMessages(Strings.class.getName());
    /**
     * Each field's key is spelled exactly like the field name. Renaming a field without renaming
     * the key in the message resources (or the reverse) breaks the pairing that lets a maintainer
     * find a label's text by searching for the field name.
     */
    public static String CHECK_CAN_SAVE_CUSTOMER_SHARED_REPORTS = MESSAGES.getString("CHECK_CAN_SAVE_CUSTOMER_SHARED_REPORTS");
    public static String CHECK_CAN_SCHEDULE_REPORTS_DELIVERED_VIA_FTP = MESSAGES.getString("CHECK_CAN_SCHEDULE_REPORTS_DELIVERED_VIA_FTP");
    public static String CHECK_CAN_SEND_MSG = MESSAGES.getString("CHECK_CAN_SEND_MSG");
    public static String CHECK_CAN_SEND_MSG_ATTACHMENTS = MESSAGES.getString("CHECK_CAN_SEND_MSG_ATTACHMENTS");
    public static String CHECK_CAN_SILENT_MONITOR = MESSAGES.getString("CHECK_CAN_SILENT_MONITOR");
    public static String CHECK_CAN_SILENT_MONITOR_CHATS = MESSAGES.getString("CHECK_CAN_SILENT_MONITOR_CHATS");
    public static String CHECK_CAN_SKIP_NUMBERS_IN_PREVIEW_DIALING_MODE = MESSAGES.getString("CHECK_CAN_SKIP_NUMBERS_IN_PREVIEW_DIALING_MODE");
    public static String CHECK_CAN_SMS_OPT_IN_OUT = MESSAGES.getString("CHECK_CAN_SMS_OPT_IN_OUT");
    public static String CHECK_CAN_START_CAMPAIGNS = MESSAGES.getString("CHECK_CAN_START_CAMPAIGNS");
    public static String CHECK_CAN_STOP_CAMPAIGNS = MESSAGES.getString("CHECK_CAN_STOP_CAMPAIGNS");
    public static String CHECK_CAN_SURF_THE_WEB = MESSAGES.getString("CHECK_CAN_SURF_THE_WEB");
    public static String CHECK_CAN_TRANSFER_CALLS_TO = MESSAGES.getString("CHECK_CAN_TRANSFER_CALLS_TO");
    public static String CHECK_CAN_TRANSFER_CHATS_TO_AGENTS = MESSAGES.getString("CHECK_CAN_TRANSFER_CHATS_TO_AGENTS");
    public static String CHECK_CAN_TRANSFER_CHATS_TO_SKILLS = MESSAGES.getString("CHECK_CAN_TRANSFER_CHATS_TO_SKILLS");
    public static String CHECK_CAN_TRANSFER_EMAILS = MESSAGES.getString("CHECK_CAN_TRANSFER_EMAILS");
    public static String CHECK_CAN_TRANSFER_EMAILS_TO_AGENTS = MESSAGES.getString("CHECK_CAN_TRANSFER_EMAILS_TO_AGENTS");
    public static String CHECK_CAN_TRANSFER_EMAILS_TO_SKILLS = MESSAGES.getString("CHECK_CAN_TRANSFER_EMAILS_TO_SKILLS");
    public static String CHECK_CAN_TRANSFER_SOCIAL_TO_AGENTS = MESSAGES.getString("CHECK_CAN_TRANSFER_SOCIAL_TO_AGENTS");
    public static String CHECK_CAN_TRANSFER_SOCIAL_TO_SKILLS = MESSAGES.getString("CHECK_CAN_TRANSFER_SOCIAL_TO_SKILLS");
    public static String CHECK_CAN_TRANSFER_TO_AGENTS = MESSAGES.getString("CHECK_CAN_TRANSFER_TO_AGENTS");
    public static String CHECK_CAN_TRANSFER_TO_CAMPAIGNS = MESSAGES.getString("CHECK_CAN_TRANSFER_TO_CAMPAIGNS");
    public static String CHECK_CAN_TRANSFER_TO_EXTERNAL = MESSAGES.getString("CHECK_CAN_TRANSFER_TO_EXTERNAL");
    public static String CHECK_CAN_TRANSFER_TO_SKILLS = MESSAGES.getString("CHECK_CAN_TRANSFER_TO_SKILLS");
    public static String CHECK_CAN_TRANSFER_TO_SPEED_DIALS = MESSAGES.getString("CHECK_CAN_TRANSFER_TO_SPEED_DIALS");
    public static String CHECK_CAN_TRANSFER_VMAILS = MESSAGES.getString("CHECK_CAN_TRANSFER_VMAILS");
    public static String CHECK_CAN_USE_ADMIN_SOAP_API = MESSAGES.getString("CHECK_CAN_USE_ADMIN_SOAP_API");
    public static String CHECK_CAN_USE_LIVE_PERSON_CHATS = MESSAGES.getString("CHECK_CAN_USE_LIVE_PERSON_CHATS");
    public static String CHECK_CAN_USE_ONLY_SSO = MESSAGES.getString("CHECK_CAN_USE_ONLY_SSO");
    public static String CHECK_CAN_USE_SALESFORCE_EMAILS = MESSAGES.getString("CHECK_CAN_USE_SALESFORCE_EMAILS");
    public static String CHECK_CAN_USE_SUPERVISOR_SOAP_API = MESSAGES.getString("CHECK_CAN_USE_SUPERVISOR_SOAP_API");
    public static String CHECK_CAN_VIEW_AGENTS_DATA = MESSAGES.getString("CHECK_CAN_VIEW_AGENTS_DATA");
    public static String CHECK_CAN_VIEW_AGENT_GROUPS_DATA = MESSAGES.getString("CHECK_CAN_VIEW_AGENT_GROUPS_DATA");
    public static String CHECK_CAN_VIEW_ALL_GROUPS = MESSAGES.getString("CHECK_CAN_VIEW_ALL_GROUPS");
    public static String CHECK_CAN_VIEW_ALL_SKILLS = MESSAGES.getString("CHECK_CAN_VIEW_ALL_SKILLS");
    public static String CHECK_CAN_VIEW_BILLING_INFO = MESSAGES.getString("CHECK_CAN_VIEW_BILLING_INFO");
    public static String CHECK_CAN_VIEW_CAMPAIGNS_DATA = MESSAGES.getString("CHECK_CAN_VIEW_CAMPAIGNS_DATA");
    public static String CHECK_CAN_VIEW_CANNED_REPORTS = MESSAGES.getString("CHECK_CAN_VIEW_CANNED_REPORTS");
    public static String CHECK_CAN_VIEW_CUSTOMER_SHARED_REPORTS = MESSAGES.getString("CHECK_CAN_VIEW_CUSTOMER_SHARED_REPORTS");
    public static String CHECK_CAN_VIEW_CUSTOM_REPORTS = MESSAGES.getString("CHECK_CAN_VIEW_CUSTOM_REPORTS");
    public static String CHECK_CAN_VIEW_INTERNAL_MESSAGES_DATA = MESSAGES.getString("CHECK_CAN_VIEW_INTERNAL_MESSAGES_DATA");
    public static String CHECK_CAN_VIEW_MISSED_CALLS = MESSAGES.getString("CHECK_CAN_VIEW_MISSED_CALLS");
    public static String CHECK_CAN_VIEW_RECENT_REPORTS = MESSAGES.getString("CHECK_CAN_VIEW_RECENT_REPORTS");
    public static String CHECK_CAN_VIEW_RELEASE7_REPORTS = MESSAGES.getString("CHECK_CAN_VIEW_RELEASE7_REPORTS");
    public static String CHECK_CAN_VIEW_SCHEDULED_REPORTS = MESSAGES.getString("CHECK_CAN_VIEW_SCHEDULED_REPORTS");
    public static String CHECK_CAN_VIEW_SKILLS_DATA = MESSAGES.getString("CHECK_CAN_VIEW_SKILLS_DATA");
    public static String CHECK_CAN_VIEW_SOCIAL_REPORTS = MESSAGES.getString("CHECK_CAN_VIEW_SOCIAL_REPORTS");
    public static String CHECK_CAN_VIEW_STANDARD_REPORTS = MESSAGES.getString("CHECK_CAN_VIEW_STANDARD_REPORTS");
    /**
     * This key differs from CHECK_CAN_VIEW_STANDARD_REPORTS only in its spelling. Both are
     * separate keys, each needing its own entry in the message resources. Removing or merging
     * either one changes which text its readers get.
     */
    public static String CHECK_CAN_VIEW_STANDART_REPORTS = MESSAGES.getString("CHECK_CAN_VIEW_STANDART_REPORTS");
    public static String CHECK_CAN_VIEW_STATIONS_DATA = MESSAGES.getString("CHECK_CAN_VIEW_STATIONS_DATA");
    public static String CHECK_CAN_VIEW_TEXT_DATA = MESSAGES.getString("CHECK_CAN_VIEW_TEXT_DATA");
    public static String CHECK_CAN_VIEW_USERS_DATA = MESSAGES.getString("CHECK_CAN_VIEW_USERS_DATA");
    public static String CHECK_CAN_VIEW_WEB_ANALYTICS = MESSAGES.getString("CHECK_CAN_VIEW_WEB_ANALYTICS");
    public static String CHECK_CAN_WHISPER_MONITOR = MESSAGES.getString("CHECK_CAN_WHISPER_MONITOR");
    public static String CHECK_CAN_WRAP_UP_CALL = MESSAGES.getString("CHECK_CAN_WRAP_UP_CALL");
    public static String CHECK_CLEAR_USER_INPUT = MESSAGES.getString("CHECK_CLEAR_USER_INPUT");
    public static String CHECK_CONFM_MAKE_RECORDING = MESSAGES.getString("CHECK_CONFM_MAKE_RECORDING");
    public static String CHECK_CONTINUE_RECORDING_WHEN_TRANSFERRED_TO_3RD_PARTY = MESSAGES.getString("CHECK_CONTINUE_RECORDING_WHEN_TRANSFERRED_TO_3RD_PARTY");
    public static String CHECK_CREATE_VOICEMAIL_FROM_FILES = MESSAGES.getString("CHECK_CREATE_VOICEMAIL_FROM_FILES");
    public static String CHECK_CUSTOMER_DETAILS = MESSAGES.getString("CHECK_CUSTOMER_DETAILS");
    public static String CHECK_DELETE_LIST_RECORDS_BEFORE_UPDATE = MESSAGES.getString("CHECK_DELETE_LIST_RECORDS_BEFORE_UPDATE");
    public static String CHECK_DELETE_RECORDINGS_ON_FTP_UPLOAD = MESSAGES.getString("CHECK_DELETE_RECORDINGS_ON_FTP_UPLOAD");
    public static String CHECK_DIALPAD_BEFORE_CONNECTION = MESSAGES.getString("CHECK_DIALPAD_BEFORE_CONNECTION");
    public static String CHECK_ENABLE_AEC = MESSAGES.getString("CHECK_ENABLE_AEC");
    public static String CHECK_ENABLE_AGC = MESSAGES.getString("CHECK_ENABLE_AGC");
    public static String CHECK_ENABLE_MUSIC_ON_HOLD = MESSAGES.getString("CHECK_ENABLE_MUSIC_ON_HOLD");
    public static String CHECK_ENABLE_RESPONSIVE_DESIGN_UX = MESSAGES.getString("CHECK_ENABLE_RESPONSIVE_DESIGN_UX");
    public static String CHECK_ENABLE_SELF_SCHEDULE = MESSAGES.getString("CHECK_ENABLE_SELF_SCHEDULE");
    public static String CHECK_EXECUTE_IN_BROWSER = MESSAGES.getString("CHECK_EXECUTE_IN_BROWSER");
    public static String CHECK_EXECUTE_SILENTLY = MESSAGES.getString("CHECK_EXECUTE_SILENTLY");
    public static String CHECK_FORCE_TO_VIEW_CAVS = MESSAGES.getString("CHECK_FORCE_TO_VIEW_CAVS");
    /**
     * The key is used as spelled here. The message resources must contain exactly this key, so
     * changing the spelling on only one side breaks the lookup.
     */
    public static String CHECK_GAST_MODE = MESSAGES.getString("CHECK_GAST_MODE");
    public static String CHECK_GENERATE_EXCEPTION = MESSAGES.getString("CHECK_GENERATE_EXCEPTION");
    public static String CHECK_HAS_HEADER = MESSAGES.getString("CHECK_HAS_HEADER");
    public static String CHECK_INHERIT_DOMAIN_SETTINGS = MESSAGES.getString("CHECK_INHERIT_DOMAIN_SETTINGS");
    public static String CHECK_INPUT_AS_RECORDING = MESSAGES.getString("CHECK_INPUT_AS_RECORDING");
    public static String CHECK_IN_TRAINING_MODE = MESSAGES.getString("CHECK_IN_TRAINING_MODE");
    public static String CHECK_IS_ACTIVE_USER = MESSAGES.getString("CHECK_IS_ACTIVE_USER");
    public static String CHECK_JAVA_ADMIN = MESSAGES.getString("CHECK_JAVA_ADMIN");
    public static String CHECK_JAVA_AGENT = MESSAGES.getString("CHECK_JAVA_AGENT");
    public static String CHECK_JAVA_CLIENT = MESSAGES.getString("CHECK_JAVA_CLIENT");
    /**
     * CHECK_JAVA_CLIENT and CHECK_JAVA_CLIENT2 are distinct keys with independent text. Neither is
     * derived from the other, so editing one label leaves the other unchanged.
     */
    public static String CHECK_JAVA_CLIENT2 = MESSAGES.getString("CHECK_JAVA_CLIENT2");
    public static String CHECK_JAVA_SUPERVISOR = MESSAGES.getString("CHECK_JAVA_SUPERVISOR");
    public static String CHECK_LOCALIZED_CRM_CONNECTORS_FORMAT = MESSAGES.getString("CHECK_LOCALIZED_CRM_CONNECTORS_FORMAT");
    public static String CHECK_LOCALIZED_NUMBER_DISPLAY_FORMAT = MESSAGES.getString("CHECK_LOCALIZED_NUMBER_DISPLAY_FORMAT");
    public static String CHECK_MM_AUTO_DTMF = MESSAGES.getString("CHECK_MM_AUTO_DTMF");
    public static String CHECK_MM_SAVE_VALUE = MESSAGES.getString("CHECK_MM_SAVE_VALUE");
    public static String CHECK_MM_USE_SPEECH_RECOGNITION = MESSAGES.getString("CHECK_MM_USE_SPEECH_RECOGNITION");
    public static String CHECK_MONITOR_ABANDONED_CALL = MESSAGES.getString("CHECK_MONITOR_ABANDONED_CALL");
    public static String CHECK_NOT_REMOVE_CRM = MESSAGES.getString("CHECK_NOT_REMOVE_CRM");
    public static String CHECK_NO_PARTY_CONTACT = MESSAGES.getString("CHECK_NO_PARTY_CONTACT");
    public static String CHECK_ONLY_ALLOW_FOR_TRANSFERS_AND_CONFERENCES = MESSAGES.getString("CHECK_ONLY_ALLOW_FOR_TRANSFERS_AND_CONFERENCES");
    public static String CHECK_OVERRIDE_AGENT_LEVEL_SETTINGS = MESSAGES.getString("CHECK_OVERRIDE_AGENT_LEVEL_SETTINGS");
    public static String CHECK_OVERRIDE_SUPERVISOR_LEVEL_SETTINGS = MESSAGES.getString("CHECK_OVERRIDE_SUPERVISOR_LEVEL_SETTINGS");
    public static String CHECK_OVERRIDE_USER_LEVEL_SETTINGS = MESSAGES.getString("CHECK_OVERRIDE_USER_LEVEL_SETTINGS");
    public static String CHECK_OVERWRITE_LAST_MODULES_DISPOSITION = MESSAGES.getString("CHECK_OVERWRITE_LAST_MODULES_DISPOSITION");
    public static String CHECK_PASS_CRM_VARIABLES = MESSAGES.getString("CHECK_PASS_CRM_VARIABLES");
    public static String CHECK_PM_PROMPT_CAN_BE_INTERRUPTED_BY_KEY = MESSAGES.getString("CHECK_PM_PROMPT_CAN_BE_INTERRUPTED_BY_KEY");
    public static String CHECK_PREVIEW_INTERRUPTIBLE_BY_CALLS = MESSAGES.getString("CHECK_PREVIEW_INTERRUPTIBLE_BY_CALLS");
    public static String CHECK_PREVIEW_INTERRUPTIBLE_BY_VOICEMAILS = MESSAGES.getString("CHECK_PREVIEW_INTERRUPTIBLE_BY_VOICEMAILS");
    public static String CHECK_PWD_BLACKLIST_REGEXP = MESSAGES.getString("CHECK_PWD_BLACKLIST_REGEXP");
    public static String CHECK_QUEUE_CALL_WHEN_AGENT_NOT_READY = MESSAGES.getString("CHECK_QUEUE_CALL_WHEN_AGENT_NOT_READY");
    public static String CHECK_RAISE_EXCEPTION = MESSAGES.getString("CHECK_RAISE_EXCEPTION");
    public static String CHECK_REASSIGN_ON_SCREENPOP = MESSAGES.getString("CHECK_REASSIGN_ON_SCREENPOP");
    public static String CHECK_RECEIVE_3RD_VAR = MESSAGES.getString("CHECK_RECEIVE_3RD_VAR");
    public static String CHECK_RECORDING_DURATION = MESSAGES.getString("CHECK_RECORDING_DURATION");
    public static String CHECK_RECORDING_SIZE = MESSAGES.getString("CHECK_RECORDING_SIZE");
    public static String CHECK_RECORD_3RD_PARTY_CALL = MESSAGES.getString("CHECK_RECORD_3RD_PARTY_CALL");
    public static String CHECK_RECORD_QUEUE_CALLBACKS = MESSAGES.getString("CHECK_RECORD_QUEUE_CALLBACKS");
    public static String CHECK_REPLACE_WITH_SELECTED_CRM_RECORD = MESSAGES.getString("CHECK_REPLACE_WITH_SELECTED_CRM_RECORD");
    public static String CHECK_REPORTING_CAV = MESSAGES.getString("CHECK_REPORTING_CAV");
    public static String CHECK_REPORTING_CAV_FOR_ALL_DISPS = MESSAGES.getString("CHECK_REPORTING_CAV_FOR_ALL_DISPS");
    public static String CHECK_RESET_REDIAL_ATTEMPTS_COUNTER = MESSAGES.getString("CHECK_RESET_REDIAL_ATTEMPTS_COUNTER");
    public static String CHECK_RETURN_AFTER_3RD_PARTY_CALL = MESSAGES.getString("CHECK_RETURN_AFTER_3RD_PARTY_CALL");
    public static String CHECK_RETURN_CRM_VARIABLES = MESSAGES.getString("CHECK_RETURN_CRM_VARIABLES");
    public static String CHECK_RETURN_TO_CALLING_SCRIPT = MESSAGES.getString("CHECK_RETURN_TO_CALLING_SCRIPT");
    public static String CHECK_SAVE_CONFIDENCE_LEVEL_VAR = MESSAGES.getString("CHECK_SAVE_CONFIDENCE_LEVEL_VAR");
    public static String CHECK_SAVE_NUMBER_OF_RECORDS_TO = MESSAGES.getString("CHECK_SAVE_NUMBER_OF_RECORDS_TO");
    public static String CHECK_SAVE_PRESSED_DTMF_TO = MESSAGES.getString("CHECK_SAVE_PRESSED_DTMF_TO");
    public static String CHECK_SECURE_CAV = MESSAGES.getString("CHECK_SECURE_CAV");
    public static String CHECK_SEND_3RD_VAR = MESSAGES.getString("CHECK_SEND_3RD_VAR");
    public static String CHECK_SEND_EMAIL_NOTIF = MESSAGES.getString("CHECK_SEND_EMAIL_NOTIF");
    public static String CHECK_SEND_IM_NOTIF = MESSAGES.getString("CHECK_SEND_IM_NOTIF");
    public static String CHECK_SET_AGENT_NOT_READY_IF_NO_ANSWER = MESSAGES.getString("CHECK_SET_AGENT_NOT_READY_IF_NO_ANSWER");
    public static String CHECK_SKIP_PREVIEW = MESSAGES.getString("CHECK_SKIP_PREVIEW");
    public static String CHECK_STOP_ON_MATCH_NOT_FOUND = MESSAGES.getString("CHECK_STOP_ON_MATCH_NOT_FOUND");
    public static String CHECK_STOP_ON_MULTIMATCH = MESSAGES.getString("CHECK_STOP_ON_MULTIMATCH");
    public static String CHECK_SURVEY_ENABLE = MESSAGES.getString("CHECK_SURVEY_ENABLE");
    public static String CHECK_TEST_FOR_NON_ASCII = MESSAGES.getString("CHECK_TEST_FOR_NON_ASCII");
    public static String CHECK_TRACK_AS_FIRST_CALL_RES = MESSAGES.getString("CHECK_TRACK_AS_FIRST_CALL_RES");
    public static String CHECK_USER_ACCESS_IS_IN_VDI_MODE = MESSAGES.getString("CHECK_USER_ACCESS_IS_IN_VDI_MODE");
    public static String CHECK_USER_CAN_CONTROL_RECORDING = MESSAGES.getString("CHECK_USER_CAN_CONTROL_RECORDING");
    public static String CHECK_USE_DTMF_TO_TERMINATE_RECORDING = MESSAGES.getString("CHECK_USE_DTMF_TO_TERMINATE_RECORDING");
    public static String CHECK_USE_RECORDING_AS_GREETING = MESSAGES.getString("CHECK_USE_RECORDING_AS_GREETING");
    public static String CHECK_USE_REDIAL_TIMER = MESSAGES.getString("CHECK_USE_REDIAL_TIMER");
}
