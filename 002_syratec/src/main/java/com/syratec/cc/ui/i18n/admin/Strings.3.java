package com.syratec.cc.ui.i18n.admin;

import com.syratec.i18n.Messages;

/**
 * Localized caption and checkbox label strings for the admin user interface, each
 * loaded by key from a shared message bundle.
 */
public class Strings {
    
    /**
     * This field must stay above every other static field. Java runs static initializers in
     * textual order, so any string field declared before it would call getString on a null
     * MESSAGES and throw during class initialization. That failure surfaces as
     * ExceptionInInitializerError on first use, and later uses report NoClassDefFoundError. The
     * bundle name comes from Strings.class.getName(), so renaming or moving this class changes
     * which bundle is looked up.
     */
    private static final Messages MESSAGES = Messages.getMessages(Strings.class.getName());
    
    /**
     * Every field is filled once, when the class is initialized, and is not read again from the
     * bundle after that. The fields are public and not final, so any caller can reassign one, and
     * the new text is then seen by every reader in the JVM. Each key is the exact text of its
     * field name. Renaming a field without renaming the matching bundle entry, or the reverse,
     * separates the two. Keep new entries in the same order as the existing ones so keys and names
     * stay easy to compare.
     */
    public static String CAPTION_USER_VARIABLES = MESSAGES.getString("CAPTION_USER_VARIABLES");
    public static String CAPTION_VISUALIZATION = MESSAGES.getString("CAPTION_VISUALIZATION");
    public static String CAPTION_WEB = MESSAGES.getString("CAPTION_WEB");
    public static String CAPTION_WEB_ANALYTICS = MESSAGES.getString("CAPTION_WEB_ANALYTICS");
    public static String CAPTION_WEB_SESSION_EXPIRATION_SETTINGS = MESSAGES.getString("CAPTION_WEB_SESSION_EXPIRATION_SETTINGS");
    public static String CAPTION_WEB_SITES_ALLOWED_FOR_REST_API = MESSAGES.getString("CAPTION_WEB_SITES_ALLOWED_FOR_REST_API");
    /**
     * CHECKBOX_, CHECK_ and CAPTION_ are separate key prefixes. A label moved between groups needs
     * a new key in the bundle, not only a new field name.
     */
    public static String CHECKBOX_DELIVER_VM_TO_THIS_SKILL = MESSAGES.getString("CHECKBOX_DELIVER_VM_TO_THIS_SKILL");
    public static String CHECKBOX_ENABLE_MUSIC_ON_HOLD = MESSAGES.getString("CHECKBOX_ENABLE_MUSIC_ON_HOLD");
    public static String CHECKBOX_EXPORT_CHAT_TRANSCRIPTS = MESSAGES.getString("CHECKBOX_EXPORT_CHAT_TRANSCRIPTS");
    public static String CHECKBOX_EXPORT_EMAIL_TRANSCRIPTS = MESSAGES.getString("CHECKBOX_EXPORT_EMAIL_TRANSCRIPTS");
    public static String CHECKBOX_EXPORT_SOCIAL_TRANSCRIPTS = MESSAGES.getString("CHECKBOX_EXPORT_SOCIAL_TRANSCRIPTS");
    public static String CHECKBOX_EXPORT_TRANSCRIPTS_AS_SID = MESSAGES.getString("CHECKBOX_EXPORT_TRANSCRIPTS_AS_SID");
    public static String CHECKBOX_EXPORT_TRANSCRIPTS_PER_CAMPAIGN = MESSAGES.getString("CHECKBOX_EXPORT_TRANSCRIPTS_PER_CAMPAIGN");
    public static String CHECKBOX_EXPORT_TRANSCRIPTS_TO_THIS_FTP = MESSAGES.getString("CHECKBOX_EXPORT_TRANSCRIPTS_TO_THIS_FTP");
    public static String CHECKBOX_INPUT_VARIABLE = MESSAGES.getString("CHECKBOX_INPUT_VARIABLE");
    public static String CHECKBOX_KEEP_DELETED_VOICEMAILS = MESSAGES.getString("CHECKBOX_KEEP_DELETED_VOICEMAILS");
    public static String CHECKBOX_LEAVE_VOICEMAIL = MESSAGES.getString("CHECKBOX_LEAVE_VOICEMAIL");
    public static String CHECKBOX_ON_DIGIT_RECEIVING = MESSAGES.getString("CHECKBOX_ON_DIGIT_RECEIVING");
    public static String CHECKBOX_ON_QUEUE_TIMEOUT = MESSAGES.getString("CHECKBOX_ON_QUEUE_TIMEOUT");
    public static String CHECKBOX_OUTPUT_VARIABLE = MESSAGES.getString("CHECKBOX_OUTPUT_VARIABLE");
    public static String CHECKBOX_QUEUE_CALL_WHEN_AGENTS_UNAVAILABLE = MESSAGES.getString("CHECKBOX_QUEUE_CALL_WHEN_AGENTS_UNAVAILABLE");
    public static String CHECKBOX_QUEUE_CALL_WHEN_NO_AGENTS = MESSAGES.getString("CHECKBOX_QUEUE_CALL_WHEN_NO_AGENTS");
    public static String CHECKBOX_RECORD_CUSTOMER_NAME = MESSAGES.getString("CHECKBOX_RECORD_CUSTOMER_NAME");
    public static String CHECKBOX_TRANSFER_TO_ANY_IF_UNAVAILABLE = MESSAGES.getString("CHECKBOX_TRANSFER_TO_ANY_IF_UNAVAILABLE");
    public static String CHECK_ADD_VOICE_INPUT_FILES = MESSAGES.getString("CHECK_ADD_VOICE_INPUT_FILES");
    public static String CHECK_ADD_WORKSHEET = MESSAGES.getString("CHECK_ADD_WORKSHEET");
    public static String CHECK_ADMIN_CAN_ACCESS_CONFIG_ANI = MESSAGES.getString("CHECK_ADMIN_CAN_ACCESS_CONFIG_ANI");
    public static String CHECK_ADMIN_CAN_ACCESS_RECORDING_COLUMNS = MESSAGES.getString("CHECK_ADMIN_CAN_ACCESS_RECORDING_COLUMNS");
    public static String CHECK_ADMIN_CAN_ACCESS_TRUSTED_IP = MESSAGES.getString("CHECK_ADMIN_CAN_ACCESS_TRUSTED_IP");
    /**
     * This key and the narrower CHECK_ADMIN_CAN_* keys below are looked up independently. This
     * class sets no relation between them; it only supplies label text.
     */
    public static String CHECK_ADMIN_CAN_DO_EVERYTHING = MESSAGES.getString("CHECK_ADMIN_CAN_DO_EVERYTHING");
    public static String CHECK_ADMIN_CAN_EDIT_AGENT_SCRIPTS = MESSAGES.getString("CHECK_ADMIN_CAN_EDIT_AGENT_SCRIPTS");
    public static String CHECK_ADMIN_CAN_EDIT_CAVS = MESSAGES.getString("CHECK_ADMIN_CAN_EDIT_CAVS");
    public static String CHECK_ADMIN_CAN_EDIT_CONNECTORS = MESSAGES.getString("CHECK_ADMIN_CAN_EDIT_CONNECTORS");
    public static String CHECK_ADMIN_CAN_EDIT_DISPOSITIONS = MESSAGES.getString("CHECK_ADMIN_CAN_EDIT_DISPOSITIONS");
    public static String CHECK_ADMIN_CAN_EDIT_FTP_SETTINGS = MESSAGES.getString("CHECK_ADMIN_CAN_EDIT_FTP_SETTINGS");
    public static String CHECK_ADMIN_CAN_EDIT_IVR = MESSAGES.getString("CHECK_ADMIN_CAN_EDIT_IVR");
    public static String CHECK_ADMIN_CAN_EDIT_PROFILES = MESSAGES.getString("CHECK_ADMIN_CAN_EDIT_PROFILES");
    public static String CHECK_ADMIN_CAN_EDIT_PROMPTS = MESSAGES.getString("CHECK_ADMIN_CAN_EDIT_PROMPTS");
    public static String CHECK_ADMIN_CAN_EDIT_REASON_CODES = MESSAGES.getString("CHECK_ADMIN_CAN_EDIT_REASON_CODES");
    public static String CHECK_ADMIN_CAN_EDIT_WORKFLOW_RULES = MESSAGES.getString("CHECK_ADMIN_CAN_EDIT_WORKFLOW_RULES");
    public static String CHECK_ADMIN_CAN_MANAGE_AGENT_GROUPS = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_AGENT_GROUPS");
    public static String CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS");
    public static String CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_PROPERTIES = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_PROPERTIES");
    /**
     * The CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_* keys are distinct bundle entries from
     * CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS. Each needs its own bundle line, even though they share a
     * prefix.
     */
    public static String CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_RESET_CAMPAIGNS = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_RESET_CAMPAIGNS");
    public static String CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_RESET_DISP = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_RESET_DISP");
    public static String CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_RESET_LIST = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_RESET_LIST");
    public static String CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_START_STOP = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_START_STOP");
    public static String CHECK_ADMIN_CAN_MANAGE_CRM_ONLY = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_CRM_ONLY");
    public static String CHECK_ADMIN_CAN_MANAGE_DNC_ONLY = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_DNC_ONLY");
    public static String CHECK_ADMIN_CAN_MANAGE_EMAIL_NOTIFICATIONS = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_EMAIL_NOTIFICATIONS");
    /**
     * The trailing 2 is part of the key itself. This is a separate bundle entry from
     * CHECK_ADMIN_CAN_MANAGE_EMAIL_NOTIFICATIONS, not a variant chosen at runtime.
     */
    public static String CHECK_ADMIN_CAN_MANAGE_EMAIL_NOTIFICATIONS2 = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_EMAIL_NOTIFICATIONS2");
    public static String CHECK_ADMIN_CAN_MANAGE_LISTS_CRM_DNC = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_LISTS_CRM_DNC");
    public static String CHECK_ADMIN_CAN_MANAGE_LISTS_ONLY = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_LISTS_ONLY");
    public static String CHECK_ADMIN_CAN_MANAGE_SKILLS_ONLY = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_SKILLS_ONLY");
    public static String CHECK_ADMIN_CAN_MANAGE_USERS = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_USERS");
    public static String CHECK_ADMIN_CAN_MANAGE_USERS_ONLY = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_USERS_ONLY");
    public static String CHECK_AGENT_CONFIRM = MESSAGES.getString("CHECK_AGENT_CONFIRM");
    public static String CHECK_AGENT_WORKSHEET = MESSAGES.getString("CHECK_AGENT_WORKSHEET");
    public static String CHECK_AGENT_WORKSHEET_FORBIDDEN = MESSAGES.getString("CHECK_AGENT_WORKSHEET_FORBIDDEN");
    /**
     * The key text must match the bundle entry character for character, spelling included.
     * Changing the spelling here without changing the bundle, or the reverse, breaks the lookup
     * for this label.
     */
    public static String CHECK_ALLOW_CALL_FORWADING = MESSAGES.getString("CHECK_ALLOW_CALL_FORWADING");
    public static String CHECK_ALLOW_CRM_UPDATE = MESSAGES.getString("CHECK_ALLOW_CRM_UPDATE");
    public static String CHECK_ALLOW_DURING_PREVIEW = MESSAGES.getString("CHECK_ALLOW_DURING_PREVIEW");
    public static String CHECK_APPLY_TO_ALL_NUMBERS_IN_THIS_CONTACT_RECORD = MESSAGES.getString("CHECK_APPLY_TO_ALL_NUMBERS_IN_THIS_CONTACT_RECORD");
    public static String CHECK_APPLY_TO_CAMPAIGNS_USING_THIS_DISPOSITION = MESSAGES.getString("CHECK_APPLY_TO_CAMPAIGNS_USING_THIS_DISPOSITION");
    public static String CHECK_ASSIGN_ON_SCREENPOP = MESSAGES.getString("CHECK_ASSIGN_ON_SCREENPOP");
    public static String CHECK_CALL_COMMENTS = MESSAGES.getString("CHECK_CALL_COMMENTS");
    public static String CHECK_CALL_DETAILS = MESSAGES.getString("CHECK_CALL_DETAILS");
    public static String CHECK_CANNOT_EDIT_CRM_SESSIONS = MESSAGES.getString("CHECK_CANNOT_EDIT_CRM_SESSIONS");
    public static String CHECK_CAN_ACCESS_ALL_CONTACT_RECORDS = MESSAGES.getString("CHECK_CAN_ACCESS_ALL_CONTACT_RECORDS");
    public static String CHECK_CAN_ACCESS_BILLING_TAB = MESSAGES.getString("CHECK_CAN_ACCESS_BILLING_TAB");
    public static String CHECK_CAN_ACCESS_DASHBOARD = MESSAGES.getString("CHECK_CAN_ACCESS_DASHBOARD");
    public static String CHECK_CAN_ACCESS_DESIGNER = MESSAGES.getString("CHECK_CAN_ACCESS_DESIGNER");
    public static String CHECK_CAN_ACCESS_W2C = MESSAGES.getString("CHECK_CAN_ACCESS_W2C");
    public static String CHECK_CAN_ADD_DNC = MESSAGES.getString("CHECK_CAN_ADD_DNC");
    public static String CHECK_CAN_BARGE_IN_MONITOR = MESSAGES.getString("CHECK_CAN_BARGE_IN_MONITOR");
    public static String CHECK_CAN_CALL_DNC = MESSAGES.getString("CHECK_CAN_CALL_DNC");
    public static String CHECK_CAN_CHANGE_DATA_FIELDS = MESSAGES.getString("CHECK_CAN_CHANGE_DATA_FIELDS");
    public static String CHECK_CAN_CHANGE_DISPLAY_LANGUAGE = MESSAGES.getString("CHECK_CAN_CHANGE_DISPLAY_LANGUAGE");
    /**
     * This is a separate key from CHECK_CAN_CHANGE_DISPLAY_LANGUAGE, so the two labels can be
     * translated differently.
     */
    public static String CHECK_CAN_CHANGE_DISPLAY_LANGUAGE_IN_SUPERVISOR = MESSAGES.getString("CHECK_CAN_CHANGE_DISPLAY_LANGUAGE_IN_SUPERVISOR");
    public static String CHECK_CAN_CHANGE_PREVIEW_PREF = MESSAGES.getString("CHECK_CAN_CHANGE_PREVIEW_PREF");
    public static String CHECK_CAN_CONFIGURE_AUTO_ANSWER = MESSAGES.getString("CHECK_CAN_CONFIGURE_AUTO_ANSWER");
    public static String CHECK_CAN_CREATE_CALLBACKS = MESSAGES.getString("CHECK_CAN_CREATE_CALLBACKS");
    public static String CHECK_CAN_CREATE_CHAT = MESSAGES.getString("CHECK_CAN_CREATE_CHAT");
    public static String CHECK_CAN_CREATE_CHAT_CONF_WITH_AGENTS = MESSAGES.getString("CHECK_CAN_CREATE_CHAT_CONF_WITH_AGENTS");
    public static String CHECK_CAN_CREATE_CHAT_CONF_WITH_SKILLS = MESSAGES.getString("CHECK_CAN_CREATE_CHAT_CONF_WITH_SKILLS");
    /**
     * This key and the CHECK_CAN_CREATE_CONFERENCE_WITH_* keys that follow are separate entries.
     * This class does not join or combine their text.
     */
    public static String CHECK_CAN_CREATE_CONFERENCE_WITH = MESSAGES.getString("CHECK_CAN_CREATE_CONFERENCE_WITH");
    public static String CHECK_CAN_CREATE_CONFERENCE_WITH_AGENTS = MESSAGES.getString("CHECK_CAN_CREATE_CONFERENCE_WITH_AGENTS");
    public static String CHECK_CAN_CREATE_CONFERENCE_WITH_CAMPAIGNS = MESSAGES.getString("CHECK_CAN_CREATE_CONFERENCE_WITH_CAMPAIGNS");
    public static String CHECK_CAN_CREATE_CONFERENCE_WITH_EXTERNAL = MESSAGES.getString("CHECK_CAN_CREATE_CONFERENCE_WITH_EXTERNAL");
    public static String CHECK_CAN_CREATE_CONFERENCE_WITH_SKILLS = MESSAGES.getString("CHECK_CAN_CREATE_CONFERENCE_WITH_SKILLS");
    public static String CHECK_CAN_CREATE_CONFERENCE_WITH_SPEED_DIALS = MESSAGES.getString("CHECK_CAN_CREATE_CONFERENCE_WITH_SPEED_DIALS");
    public static String CHECK_CAN_DEFINE_CUSTOM_LABELS_AND_DATA_FORMATTING = MESSAGES.getString("CHECK_CAN_DEFINE_CUSTOM_LABELS_AND_DATA_FORMATTING");
    public static String CHECK_CAN_DELETE_VMAIL_SESSIONS = MESSAGES.getString("CHECK_CAN_DELETE_VMAIL_SESSIONS");
    public static String CHECK_CAN_DOWNLOAD = MESSAGES.getString("CHECK_CAN_DOWNLOAD");
    public static String CHECK_CAN_DOWNLOAD_EMAILS_TO_FILE = MESSAGES.getString("CHECK_CAN_DOWNLOAD_EMAILS_TO_FILE");
    public static String CHECK_CAN_EDIT_AGENT_SKILLS = MESSAGES.getString("CHECK_CAN_EDIT_AGENT_SKILLS");
    public static String CHECK_CAN_EDIT_DASHBOARD = MESSAGES.getString("CHECK_CAN_EDIT_DASHBOARD");
    /**
     * The same applies to CHECK_CAN_MAKE_CALLS_TO and the CHECK_CAN_MAKE_CALL_TO_* keys. Note the
     * plural CALLS here against the singular CALL in the entries below. Each spelling must match
     * its own bundle line.
     */
    public static String CHECK_CAN_MAKE_CALLS_TO = MESSAGES.getString("CHECK_CAN_MAKE_CALLS_TO");
    public static String CHECK_CAN_MAKE_CALL_TO_AGENTS = MESSAGES.getString("CHECK_CAN_MAKE_CALL_TO_AGENTS");
    public static String CHECK_CAN_MAKE_CALL_TO_EXTERNAL = MESSAGES.getString("CHECK_CAN_MAKE_CALL_TO_EXTERNAL");
    public static String CHECK_CAN_MAKE_CALL_TO_SKILLS = MESSAGES.getString("CHECK_CAN_MAKE_CALL_TO_SKILLS");
    public static String CHECK_CAN_MAKE_CALL_TO_SPEED_DIALS = MESSAGES.getString("CHECK_CAN_MAKE_CALL_TO_SPEED_DIALS");
    public static String CHECK_CAN_MAKE_RECORDING = MESSAGES.getString("CHECK_CAN_MAKE_RECORDING");
    public static String CHECK_CAN_MANAGE_COMPLIANCE_DATA = MESSAGES.getString("CHECK_CAN_MANAGE_COMPLIANCE_DATA");
    public static String CHECK_CAN_MANAGE_SKILLS = MESSAGES.getString("CHECK_CAN_MANAGE_SKILLS");
    public static String CHECK_CAN_MONITOR_EMAILS = MESSAGES.getString("CHECK_CAN_MONITOR_EMAILS");
    public static String CHECK_CAN_MONITOR_IDLE_AGENTS = MESSAGES.getString("CHECK_CAN_MONITOR_IDLE_AGENTS");
    public static String CHECK_CAN_MONITOR_MANUAL_CALLS = MESSAGES.getString("CHECK_CAN_MONITOR_MANUAL_CALLS");
    public static String CHECK_CAN_PARK_CALL = MESSAGES.getString("CHECK_CAN_PARK_CALL");
    public static String CHECK_CAN_PICK_SALESFORCE_OBJECT_FOR_CALL_LOG = MESSAGES.getString("CHECK_CAN_PICK_SALESFORCE_OBJECT_FOR_CALL_LOG");
    public static String CHECK_CAN_PLACE_CALL_ON_HOLD = MESSAGES.getString("CHECK_CAN_PLACE_CALL_ON_HOLD");
    public static String CHECK_CAN_PLAY_AUDIO_FILES = MESSAGES.getString("CHECK_CAN_PLAY_AUDIO_FILES");
    public static String CHECK_CAN_PROCESS_VMAILS = MESSAGES.getString("CHECK_CAN_PROCESS_VMAILS");
    public static String CHECK_CAN_RECEIVE_NOTIFICATIONS_ABOUT_SUPERVISOR_MONITORING = MESSAGES.getString("CHECK_CAN_RECEIVE_NOTIFICATIONS_ABOUT_SUPERVISOR_MONITORING");
    public static String CHECK_CAN_RECEIVE_TRANSFERS = MESSAGES.getString("CHECK_CAN_RECEIVE_TRANSFERS");
    public static String CHECK_CAN_REJECT_CALLS = MESSAGES.getString("CHECK_CAN_REJECT_CALLS");
    public static String CHECK_CAN_RESET_ABANDON_CALL_RATE = MESSAGES.getString("CHECK_CAN_RESET_ABANDON_CALL_RATE");
    public static String CHECK_CAN_RESET_CAMPAIGNS = MESSAGES.getString("CHECK_CAN_RESET_CAMPAIGNS");
    public static String CHECK_CAN_RESET_DISPOSITIONS = MESSAGES.getString("CHECK_CAN_RESET_DISPOSITIONS");
    public static String CHECK_CAN_RESET_LIST_POSITION = MESSAGES.getString("CHECK_CAN_RESET_LIST_POSITION");
    public static String CHECK_CAN_REVIEW_VOICE_RECORDINGS = MESSAGES.getString("CHECK_CAN_REVIEW_VOICE_RECORDINGS");
    public static String CHECK_CAN_RUN_ADMIN = MESSAGES.getString("CHECK_CAN_RUN_ADMIN");
    public static String CHECK_CAN_RUN_SUPERVISOR = MESSAGES.getString("CHECK_CAN_RUN_SUPERVISOR");
}
