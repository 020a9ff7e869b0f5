/*
 * Holds localized text as public static String fields, each filled once by passing a key literal
 * to the shared MESSAGES lookup; the key is written to match the field's own name. Java runs
 * static initialization in text order. MESSAGES is set first, then every field that has an inline
 * initializer, then a first static block that fills the ACTION_ through
 * CAPTION_CALLED_SCRIPT_VARIABLE_INITIATING run, then a second block for the run from
 * TEXT_TIME_ZONE_DIALING_NOTE onward. The first access to any field initializes the whole class,
 * so every lookup runs at that moment; later reads only return the stored text.
 */
package com.syratec.cc.ui.i18n.admin;

import com.syratec.i18n.Messages;


/**
 * Localized admin UI strings, each loaded from the class's message bundle.
 */
public class Strings {

    /**
     * Every field below reads from this one lookup object. It is built from the class's own fully
     * qualified name, so moving or renaming the class changes the name handed to getMessages. It
     * must stay above every initializer and static block that uses it: Java rejects a simple-name
     * use of a static field inside an initializer placed textually before that field's
     * declaration. Because it is private, other classes never touch it. They see only the strings
     * it returned during class initialization.
     */
    private static final Messages MESSAGES = Messages.getMessages(Strings.class.getName());


    public static String ACTION_ADD_AGENT_GROUP;
    public static String ACTION_ADD_AUDIO_PROMPT;
    public static String ACTION_ADD_AUTORULE;
    public static String ACTION_ADD_BREAK;
    public static String ACTION_ADD_CAV;
    public static String ACTION_ADD_CAV_LIST;
    public static String ACTION_ADD_CONSTANT;
    public static String ACTION_ADD_CRM;
    public static String ACTION_ADD_EM;
    public static String ACTION_ADD_EMPHASIS;
    public static String ACTION_ADD_EWT_ANNOUNCEMENT;
    public static String ACTION_ADD_FIELD;
    public static String ACTION_ADD_FILE;
    public static String ACTION_ADD_FILES;
    public static String ACTION_ADD_FILE_FROM_VARIABLE;
    public static String ACTION_ADD_HEADING;
    public static String ACTION_ADD_IMAGE;
    public static String ACTION_ADD_INFO;
    public static String ACTION_ADD_LANGUAGE;
    public static String ACTION_ADD_MAPPING_ITEM;
    public static String ACTION_ADD_MARK;
    public static String ACTION_ADD_MENU_ITEM;
    public static String ACTION_ADD_PARAGRAPH;
    public static String ACTION_ADD_PAUSE;
    public static String ACTION_ADD_PREDEFINED_PROMPT;
    public static String ACTION_ADD_PROSODY;
    public static String ACTION_ADD_QUESTION;
    public static String ACTION_ADD_REASON_CODE;
    public static String ACTION_ADD_SELECTED_FILES;
    public static String ACTION_ADD_SENTENCE;
    public static String ACTION_ADD_SMALL;
    public static String ACTION_ADD_SPAN;
    public static String ACTION_ADD_STRONG;
    public static String ACTION_ADD_SUB;
    public static String ACTION_ADD_SUP;
    public static String ACTION_ADD_TEXT;
    public static String ACTION_ADD_TO_DNC_LIST;
    public static String ACTION_ADD_TTS;
    public static String ACTION_ADD_USER_PROFILE;
    public static String ACTION_ADD_VARIABLE;
    public static String ACTION_ADD_VISUAL_PROMPT;
    public static String ACTION_ADD_VOICE;
    public static String ACTION_ADVANCED_NODE;
    public static String ACTION_APPLY_STATE_DIALING_RULES;
    public static String ACTION_APPLY_TEMPLATE;
    public static String ACTION_AR_EDIT;
    public static String ACTION_AR_REMOVE;
    public static String ACTION_CANCEL_REUPLOAD;
    public static String ACTION_CANCEL_UPDATE;
    public static String ACTION_CHECK_DNC;
    public static String ACTION_CLEAR_MAPPING;
    public static String ACTION_CONFIGURE;
    public static String ACTION_CONVERT_PROMPT;
    public static String ACTION_CREATE_OBJECT_DUPLICATE;
    public static String ACTION_CREATE_SCHEDULE;
    public static String ACTION_CUSTOM_TAG;
    public static String ACTION_DELETE_CALLBACKS;
    public static String ACTION_DELETE_LANGUAGE;
    public static String ACTION_DEL_CAV;
    public static String ACTION_DEL_CAV_LIST;
    public static String ACTION_DOMAIN_DEFAULTS;
    public static String ACTION_DOWNLOAD;
    public static String ACTION_EDIT_CRM;
    public static String ACTION_EDIT_FILE;
    public static String ACTION_EDIT_PAUSE;
    public static String ACTION_EDIT_SCHEDULE;
    public static String ACTION_EDIT_VARIABLE;
    public static String ACTION_EXPORT_CRM;
    public static String ACTION_IMPORT_NUMBER_DNC;
    public static String ACTION_INTERNAL_CALL_TRANSFER_TIMED_OUT_INTERNAL_CALLS_TO_SKILL_VM;
    public static String ACTION_IVRBUILDER;
    public static String ACTION_IVR_DEBUGGER_SET_PARAMS_AND_START;
    public static String ACTION_IVR_DEBUGGER_START_IN_BROWSER;
    public static String ACTION_IVR_SHOW_MODULE_LABELS;
    public static String ACTION_LOAD_SELECTED_IMAGE;
    public static String ACTION_LOAD_SELECTED_PROMPT;
    public static String ACTION_LOOKUP_CRM;
    public static String ACTION_MAPPING_TEMPLATES;
    public static String ACTION_MOVE_CALLBACKS_TO_CAMPAIGN;
    public static String ACTION_NEW_FUNCTION;
    public static String ACTION_OPTIONS_PLAY_AUDIO_ON_INCOMING_MESSAGE;
    public static String ACTION_PAUSE_ALL_UPLOADS;
    public static String ACTION_PLEASE_SELECT_CAMPAIGN;
    public static String ACTION_PLEASE_SELECT_DISPO;
    public static String ACTION_PLEASE_SELECT_LIST;
    public static String ACTION_PLEASE_SELECT_PROFILE;
    public static String ACTION_PREVIEW;
    public static String ACTION_PROMPTS_FOR_ALL_CHANNELS;
    public static String ACTION_PWD_BLACKLIST_DOWNLOAD;
    public static String ACTION_REMOVE;
    public static String ACTION_REMOVE_AGENT_GROUP;
    public static String ACTION_REMOVE_CRM;
    public static String ACTION_REMOVE_FROM_DNC_LIST;
    public static String ACTION_REMOVE_NUMBERS_FROM_DNC;
    public static String ACTION_REMOVE_REASON_CODES;
    public static String ACTION_REMOVE_SCHEDULE;
    public static String ACTION_REMOVE_SELECTED;
    public static String ACTION_REMOVE_USER_PROFILE;
    public static String ACTION_RENAME;
    public static String ACTION_RESET;
    public static String ACTION_RESUME_ALL_UPLOADS;
    public static String ACTION_REUPLOAD;
    public static String ACTION_SAVE_CRM;
    public static String ACTION_SAVE_FOR_CAMPAIGN;
    public static String ACTION_SAVE_PROMPT;
    public static String ACTION_SELECT_LANGUAGE;
    public static String ACTION_SELECT_TEMPLATE;
    public static String ACTION_SET_DEFAULT_ANI;
    public static String ACTION_SMART_MAPPING;
    public static String ACTION_TEST_FTP;
    public static String ACTION_UPDATE_CRM;
    public static String ACTION_UPDATE_DISPOSITIONS;
    public static String ACTION_UPDATE_LIST;
    public static String ACTION_UPLOAD;
    public static String ACTION_USE_SELECTED_FILE;
    public static String ACTION_VIEW_DEFAULT_ANI;
    public static String ACTION_VIEW_EVENT_LOG;
    public static String ACTION_VIEW_FILTER;
    public static String ACTION_VIEW_NAVIGATION_TREE;
    public static String ACTION_VIEW_REFRESH;
    public static String BODY_FUNCTION_CAPTION;
    public static String BUTTON_COPY_TO_CLIPBOARD;
    public static String BUTTON_CREATE_NEW_IDP;
    public static String BUTTON_DELETE_IDP;
    public static String BUTTON_RUN;
    public static String BUTTON_UNDO;
    public static String CALL_DISPOSITION_TYPES;
    /**
     * Although these CAN_ names read like permission flags, each one is only a String of looked-up
     * text. Nothing in this class checks or grants anything. Code that needs a yes-or-no value has
     * to get it somewhere else.
     */
    public static String CAN_LOCK_OPEN_INTERACTIONS_IN_SEARCH_RESULTS;
    public static String CAN_SEARCH_EMAILS;
    public static String CAN_SEARCH_EMAILS_ONLY_ASSIGNED_SKILLS;
    public static String CAN_SEARCH_EMAILS_ONLY_ASSIGNED_TO_USER;
    public static String CAN_SELECT_SYS_RECYCLE_DISPOSITION;
    public static String CAN_UNLOCK_CHAT_INTERACTIONS_IN_AID_MODE;
    public static String CAN_UNLOCK_EMAIL_INTERACTIONS_IN_AID_MODE;
    public static String CAPTION_ACTION_ON_TIMEOUT;
    public static String CAPTION_ADD_DESTINATION_FILENAME_PATTERN;
    public static String CAPTION_ADD_RETURN_PARAMETER;
    public static String CAPTION_ADD_TRUSTED_ORIGIN_ACTION;
    public static String CAPTION_ADMIN_FLAGS;
    public static String CAPTION_ADVANCED_CONNECTOR;
    public static String CAPTION_ADVANCED_RECORDINGS;
    public static String CAPTION_AGENT_FLAGS;
    public static String CAPTION_AGENT_GROUP_NAME;
    public static String CAPTION_AGENT_UI;
    public static String CAPTION_ANI;
    public static String CAPTION_AREA_CODE;
    public static String CAPTION_AR_ACTIONS;
    public static String CAPTION_AR_ACTION_PROPERTIES;
    public static String CAPTION_AR_EVENTS;
    public static String CAPTION_AR_EVENT_PROPERTIES;
    public static String CAPTION_AR_PROPERTIES;
    public static String CAPTION_ASSIGNED_VALUE;
    public static String CAPTION_ASSIGNMENT;
    public static String CAPTION_ATTACHED_CRM_RECORD;
    public static String CAPTION_AUTH_ADD_JWT_CLAIM;
    public static String CAPTION_AUTH_EDIT_JWT_CLAIM;
    public static String CAPTION_AUTH_PROFILE;
    public static String CAPTION_AUTH_PROFILES;
    public static String CAPTION_AUTORULES;
    public static String CAPTION_CALLED_SCRIPT_RETURN_VARIABLE;
    public static String CAPTION_CALLED_SCRIPT_VARIABLE_INITIATING;

   public static String CAPTION_CALL_SURVEY = MESSAGES.getString( "CAPTION_CALL_SURVEY" );
   public static String CAPTION_CAMPAIGNS_TAB = MESSAGES.getString( "CAPTION_CAMPAIGNS_TAB" );
   public static String CAPTION_CAMPAIGN_START_MODE = MESSAGES.getString( "CAPTION_CAMPAIGN_START_MODE" );
   public static String CAPTION_CAMPAIGN_WRAP_TIME_LIMIT = MESSAGES.getString( "CAPTION_CAMPAIGN_WRAP_TIME_LIMIT" );
   public static String CAPTION_CANCEL_REUPLOAD = MESSAGES.getString( "CAPTION_CANCEL_REUPLOAD" );
   public static String CAPTION_CANNED_REPORTS = MESSAGES.getString( "CAPTION_CANNED_REPORTS" );
   public static String CAPTION_CANT_ADD_USERS_TO_USER_PROFILE = MESSAGES.getString( "CAPTION_CANT_ADD_USERS_TO_USER_PROFILE" );
   public static String CAPTION_CAV_AGENT_VARIABLES = MESSAGES.getString( "CAPTION_CAV_AGENT_VARIABLES" );
   public static String CAPTION_CAV_CALL_VARIABLES = MESSAGES.getString( "CAPTION_CAV_CALL_VARIABLES" );
   public static String CAPTION_CAV_CUSTOMER_VARIABLES = MESSAGES.getString( "CAPTION_CAV_CUSTOMER_VARIABLES" );
   public static String CAPTION_CAV_IVR_VARIABLES = MESSAGES.getString( "CAPTION_CAV_IVR_VARIABLES" );
   public static String CAPTION_CAV_LIST_NAME = MESSAGES.getString( "CAPTION_CAV_LIST_NAME" );
   public static String CAPTION_CAV_MODULE_VARIABLES = MESSAGES.getString( "CAPTION_CAV_MODULE_VARIABLES" );
   public static String CAPTION_CAV_NAME = MESSAGES.getString( "CAPTION_CAV_NAME" );
   public static String CAPTION_CAV_NODE = MESSAGES.getString( "CAPTION_CAV_NODE" );
   public static String CAPTION_CAV_OMNI_VARIABLES = MESSAGES.getString( "CAPTION_CAV_OMNI_VARIABLES" );
   public static String CAPTION_CAV_OR_VALUE = MESSAGES.getString( "CAPTION_CAV_OR_VALUE" );
   public static String CAPTION_CAV_REPORTING = MESSAGES.getString( "CAPTION_CAV_REPORTING" );
   public static String CAPTION_CAV_USER_VARIABLES = MESSAGES.getString( "CAPTION_CAV_USER_VARIABLES" );
   public static String CAPTION_CLASSIC_CONNECTOR = MESSAGES.getString( "CAPTION_CLASSIC_CONNECTOR" );
   public static String CAPTION_CLEAR_FILTERS = MESSAGES.getString( "CAPTION_CLEAR_FILTERS" );
   public static String CAPTION_CONFM_ENTER_PHONE_NUMBER = MESSAGES.getString( "CAPTION_CONFM_ENTER_PHONE_NUMBER" );
   public static String CAPTION_CONFM_RETURN_TO_CONF = MESSAGES.getString( "CAPTION_CONFM_RETURN_TO_CONF" );
   public static String CAPTION_CONFM_TAB_PARTICIPANTS = MESSAGES.getString( "CAPTION_CONFM_TAB_PARTICIPANTS" );
   public static String CAPTION_CREATE_ANI_ASSOCIATION = MESSAGES.getString( "CAPTION_CREATE_ANI_ASSOCIATION" );
   public static String CAPTION_CREATE_ANI_GROUP = MESSAGES.getString( "CAPTION_CREATE_ANI_GROUP" );
   public static String CAPTION_CREATE_AUTH_PROFILE = MESSAGES.getString( "CAPTION_CREATE_AUTH_PROFILE" );
   public static String CAPTION_CRM_FIELD_TYPE = MESSAGES.getString( "CAPTION_CRM_FIELD_TYPE" );
   public static String CAPTION_CRM_RECORD = MESSAGES.getString( "CAPTION_CRM_RECORD" );
   public static String CAPTION_CRM_VARIABLES = MESSAGES.getString( "CAPTION_CRM_VARIABLES" );
   public static String CAPTION_DEFAULT_ANI = MESSAGES.getString( "CAPTION_DEFAULT_ANI" );
   public static String CAPTION_DESKTOP_TOOLKIT_TAB = MESSAGES.getString( "CAPTION_DESKTOP_TOOLKIT_TAB" );
   public static String CAPTION_DIALING_OPTIONS = MESSAGES.getString( "CAPTION_DIALING_OPTIONS" );
   public static String CAPTION_DIALING_RULES = MESSAGES.getString( "CAPTION_DIALING_RULES" );
   public static String CAPTION_DISPOSITION_PROPERTIES_FOR_CAMPAIGN = MESSAGES.getString( "CAPTION_DISPOSITION_PROPERTIES_FOR_CAMPAIGN" );
   public static String CAPTION_DISPOSITION_TYPE = MESSAGES.getString( "CAPTION_DISPOSITION_TYPE" );
   public static String CAPTION_DOWNLOADING_AVATAR = MESSAGES.getString( "CAPTION_DOWNLOADING_AVATAR" );
   public static String CAPTION_DOWNLOAD_DIALOG = MESSAGES.getString( "CAPTION_DOWNLOAD_DIALOG" );
   public static String CAPTION_EDIT_ANI_ASSOCIATION = MESSAGES.getString( "CAPTION_EDIT_ANI_ASSOCIATION" );
   public static String CAPTION_EDIT_ANI_GROUP = MESSAGES.getString( "CAPTION_EDIT_ANI_GROUP" );
   public static String CAPTION_EDIT_AUTH_PROFILE = MESSAGES.getString( "CAPTION_EDIT_AUTH_PROFILE" );
   public static String CAPTION_EDIT_DATA_FIELD = MESSAGES.getString( "CAPTION_EDIT_DATA_FIELD" );
   public static String CAPTION_EDIT_DESTINATION_FILENAME_PATTERN = MESSAGES.getString( "CAPTION_EDIT_DESTINATION_FILENAME_PATTERN" );
   public static String CAPTION_EDIT_RETURN_PARAMETER = MESSAGES.getString( "CAPTION_EDIT_RETURN_PARAMETER" );
   public static String CAPTION_EDIT_TRUSTED_ORIGIN_ACTION = MESSAGES.getString( "CAPTION_EDIT_TRUSTED_ORIGIN_ACTION" );
   public static String CAPTION_EMPHASIS = MESSAGES.getString( "CAPTION_EMPHASIS" );
   public static String CAPTION_END_DATE = MESSAGES.getString( "CAPTION_END_DATE" );
   public static String CAPTION_ENHANCED_LOGGING = MESSAGES.getString( "CAPTION_ENHANCED_LOGGING" );
   public static String CAPTION_EXPORT_TRANSCRIPTS = MESSAGES.getString( "CAPTION_EXPORT_TRANSCRIPTS" );
   public static String CAPTION_EXTENSIONS_CONFIGURATION = MESSAGES.getString( "CAPTION_EXTENSIONS_CONFIGURATION" );
   public static String CAPTION_FIELDS_VALUES = MESSAGES.getString( "CAPTION_FIELDS_VALUES" );
   public static String CAPTION_FIELD_VALUE = MESSAGES.getString( "CAPTION_FIELD_VALUE" );
   /**
    * As everywhere in this file, the key literal repeats the field name exactly, digits and
    * letters included. The lookup uses only the literal, so the characters inside it carry no
    * meaning for this class.
    */
   public static String CAPTION_FIVE9ACCESS_TAB = MESSAGES.getString( "CAPTION_FIVE9ACCESS_TAB" );
   public static String CAPTION_GAST = MESSAGES.getString( "CAPTION_GAST" );
   public static String CAPTION_GAST_DELAY = MESSAGES.getString( "CAPTION_GAST_DELAY" );
   public static String CAPTION_GET_AUTH_PROFILE = MESSAGES.getString( "CAPTION_GET_AUTH_PROFILE" );
   public static String CAPTION_IF_CALLED_FROM_OTHER_SCRIPT = MESSAGES.getString( "CAPTION_IF_CALLED_FROM_OTHER_SCRIPT" );
   public static String CAPTION_IMAGE_TO_LOAD = MESSAGES.getString( "CAPTION_IMAGE_TO_LOAD" );
   public static String CAPTION_IM_EVENTS_PROMPT = MESSAGES.getString( "CAPTION_IM_EVENTS_PROMPT" );
   public static String CAPTION_IM_PROMPT_INTERRUPTABLE = MESSAGES.getString( "CAPTION_IM_PROMPT_INTERRUPTABLE" );
   public static String CAPTION_INBOUND_LINE_UTILIZATION = MESSAGES.getString( "CAPTION_INBOUND_LINE_UTILIZATION" );
   public static String CAPTION_INBOUND_RESOURCES = MESSAGES.getString( "CAPTION_INBOUND_RESOURCES" );
   public static String CAPTION_IN_DNC = MESSAGES.getString( "CAPTION_IN_DNC" );
   public static String CAPTION_ITEM_NODE_DIALOG_TITLE = MESSAGES.getString( "CAPTION_ITEM_NODE_DIALOG_TITLE" );
   public static String CAPTION_IVR_EDITOR_TOOLBAR = MESSAGES.getString( "CAPTION_IVR_EDITOR_TOOLBAR" );
   public static String CAPTION_IVR_FOREIGN_SCRIPTS_TOOLBAR = MESSAGES.getString( "CAPTION_IVR_FOREIGN_SCRIPTS_TOOLBAR" );
   public static String CAPTION_IVR_SCRIPT_NAME = MESSAGES.getString( "CAPTION_IVR_SCRIPT_NAME" );
   public static String CAPTION_L360_ADMIN = MESSAGES.getString( "CAPTION_L360_ADMIN" );
   public static String CAPTION_LEAD_ASSIGNMENT = MESSAGES.getString( "CAPTION_LEAD_ASSIGNMENT" );
   public static String CAPTION_LOCALE_SETTINGS = MESSAGES.getString( "CAPTION_LOCALE_SETTINGS" );
   public static String CAPTION_LOCALIZATION_TAB = MESSAGES.getString( "CAPTION_LOCALIZATION_TAB" );
   public static String CAPTION_MAINTENANCE_NOTICE_NOTIFICATION = MESSAGES.getString( "CAPTION_MAINTENANCE_NOTICE_NOTIFICATION" );
   public static String CAPTION_MANAGE_STRATEGY = MESSAGES.getString( "CAPTION_MANAGE_STRATEGY" );
   public static String CAPTION_MEDIA_TAB = MESSAGES.getString( "CAPTION_MEDIA_TAB" );
   public static String CAPTION_MENU_ITEM_MODULE = MESSAGES.getString( "CAPTION_MENU_ITEM_MODULE" );
   public static String CAPTION_MM_BRANCHES = MESSAGES.getString( "CAPTION_MM_BRANCHES" );
   public static String CAPTION_MM_BRANCH_NAME = MESSAGES.getString( "CAPTION_MM_BRANCH_NAME" );
   public static String CAPTION_MM_MENU_CHOICE = MESSAGES.getString( "CAPTION_MM_MENU_CHOICE" );
   public static String CAPTION_MM_ON_RECOGNITION = MESSAGES.getString( "CAPTION_MM_ON_RECOGNITION" );
   public static String CAPTION_NEW_DATA_FIELD = MESSAGES.getString( "CAPTION_NEW_DATA_FIELD" );
   public static String CAPTION_NEW_SPEED_DIAL = MESSAGES.getString( "CAPTION_NEW_SPEED_DIAL" );
   public static String CAPTION_NEW_STRATEGY_SCHEDULE = MESSAGES.getString( "CAPTION_NEW_STRATEGY_SCHEDULE" );
   public static String CAPTION_OBJECT_COPY = MESSAGES.getString( "CAPTION_OBJECT_COPY" );
   public static String CAPTION_OPERATIONS_WITH_TRANSLATIONS = MESSAGES.getString( "CAPTION_OPERATIONS_WITH_TRANSLATIONS" );
   public static String CAPTION_OTHER_TAB = MESSAGES.getString( "CAPTION_OTHER_TAB" );
   public static String CAPTION_OUTBOUND_LINES = MESSAGES.getString( "CAPTION_OUTBOUND_LINES" );
   public static String CAPTION_OUTBOUND_LINES_UTILIZATION = MESSAGES.getString( "CAPTION_OUTBOUND_LINES_UTILIZATION" );
   public static String CAPTION_PARAMETER = MESSAGES.getString( "CAPTION_PARAMETER" );
   public static String CAPTION_PARAMETERS = MESSAGES.getString( "CAPTION_PARAMETERS" );
   public static String CAPTION_PASSWORD_CHANGED_NOTIFICATION = MESSAGES.getString( "CAPTION_PASSWORD_CHANGED_NOTIFICATION" );
   public static String CAPTION_PHONE_NUMBER_FORMAT = MESSAGES.getString( "CAPTION_PHONE_NUMBER_FORMAT" );
   public static String CAPTION_PREVIEW_INTERRUPT_OPTIONS = MESSAGES.getString( "CAPTION_PREVIEW_INTERRUPT_OPTIONS" );
   public static String CAPTION_PREVIEW_OPTIONS = MESSAGES.getString( "CAPTION_PREVIEW_OPTIONS" );
   public static String CAPTION_PRIORITIZATION_SETTINGS = MESSAGES.getString( "CAPTION_PRIORITIZATION_SETTINGS" );
   public static String CAPTION_PROMPT_TO_LOAD = MESSAGES.getString( "CAPTION_PROMPT_TO_LOAD" );
   public static String CAPTION_PROSODY = MESSAGES.getString( "CAPTION_PROSODY" );
   public static String CAPTION_PSTN_LOGIN_NOTIFICATION = MESSAGES.getString( "CAPTION_PSTN_LOGIN_NOTIFICATION" );
   public static String CAPTION_PWD_BLACKLIST_ADD = MESSAGES.getString( "CAPTION_PWD_BLACKLIST_ADD" );
   public static String CAPTION_PWD_BLACKLIST_EDIT = MESSAGES.getString( "CAPTION_PWD_BLACKLIST_EDIT" );
   public static String CAPTION_PWD_BLACKLIST_MATCH_TYPE = MESSAGES.getString( "CAPTION_PWD_BLACKLIST_MATCH_TYPE" );
   public static String CAPTION_PWD_BLACKLIST_MATCH_TYPE_EXACT = MESSAGES.getString( "CAPTION_PWD_BLACKLIST_MATCH_TYPE_EXACT" );
   public static String CAPTION_PWD_BLACKLIST_MATCH_TYPE_REGEXP = MESSAGES.getString( "CAPTION_PWD_BLACKLIST_MATCH_TYPE_REGEXP" );
   public static String CAPTION_PWD_BLACKLIST_PASSWORD_PATTERN = MESSAGES.getString( "CAPTION_PWD_BLACKLIST_PASSWORD_PATTERN" );
   public static String CAPTION_PWD_LOCKOUT_POLICIES = MESSAGES.getString( "CAPTION_PWD_LOCKOUT_POLICIES" );
   public static String CAPTION_PWD_OTHER_POLICIES = MESSAGES.getString( "CAPTION_PWD_OTHER_POLICIES" );
   public static String CAPTION_PWD_POLICIES = MESSAGES.getString( "CAPTION_PWD_POLICIES" );
   public static String CAPTION_PWD_RESTRICTIONS = MESSAGES.getString( "CAPTION_PWD_RESTRICTIONS" );
   public static String CAPTION_RECORDING_FILENAME_PATTERN = MESSAGES.getString( "CAPTION_RECORDING_FILENAME_PATTERN" );
   public static String CAPTION_RECORDING_FILE_NAME = MESSAGES.getString( "CAPTION_RECORDING_FILE_NAME" );
   public static String CAPTION_REMOVE_SPEED_DIAL = MESSAGES.getString( "CAPTION_REMOVE_SPEED_DIAL" );
   public static String CAPTION_REPORTING_COLUMN = MESSAGES.getString( "CAPTION_REPORTING_COLUMN" );
   public static String CAPTION_REPORTING_COLUMN_PROPS = MESSAGES.getString( "CAPTION_REPORTING_COLUMN_PROPS" );
   public static String CAPTION_REPORT_DESCRIPTION = MESSAGES.getString( "CAPTION_REPORT_DESCRIPTION" );
   public static String CAPTION_REPORT_NAME = MESSAGES.getString( "CAPTION_REPORT_NAME" );
   public static String CAPTION_REUPLOAD_DATE_RANGE = MESSAGES.getString( "CAPTION_REUPLOAD_DATE_RANGE" );
   public static String CAPTION_SALESFORCE_ADMIN = MESSAGES.getString( "CAPTION_SALESFORCE_ADMIN" );
   public static String CAPTION_SALESFORCE_GATEWAY = MESSAGES.getString( "CAPTION_SALESFORCE_GATEWAY" );
   public static String CAPTION_SAML_CONFIGURATION = MESSAGES.getString( "CAPTION_SAML_CONFIGURATION" );
   public static String CAPTION_SAVE_AUTH_PROFILE = MESSAGES.getString( "CAPTION_SAVE_AUTH_PROFILE" );
   public static String CAPTION_SAVE_FILE_AS_BUTTON = MESSAGES.getString( "CAPTION_SAVE_FILE_AS_BUTTON" );
   public static String CAPTION_SAVE_FILE_DIALOG_CAPTION = MESSAGES.getString( "CAPTION_SAVE_FILE_DIALOG_CAPTION" );
   public static String CAPTION_SCHEDULED_REPORTS = MESSAGES.getString( "CAPTION_SCHEDULED_REPORTS" );
   public static String CAPTION_SCHEDULED_STRATEGIES = MESSAGES.getString( "CAPTION_SCHEDULED_STRATEGIES" );
   public static String CAPTION_SCHEDULE_EDITOR = MESSAGES.getString( "CAPTION_SCHEDULE_EDITOR" );
   public static String CAPTION_SCHEDULE_RULE_NAME = MESSAGES.getString( "CAPTION_SCHEDULE_RULE_NAME" );
   public static String CAPTION_SELECT_REPORTS_TO_ADD = MESSAGES.getString( "CAPTION_SELECT_REPORTS_TO_ADD" );
   public static String CAPTION_SEND_RECORDINGS = MESSAGES.getString( "CAPTION_SEND_RECORDINGS" );
   public static String CAPTION_SKILL_VOICEMAIL = MESSAGES.getString( "CAPTION_SKILL_VOICEMAIL" );
   public static String CAPTION_SOUND_SETTINGS = MESSAGES.getString( "CAPTION_SOUND_SETTINGS" );
   public static String CAPTION_SPEAK = MESSAGES.getString( "CAPTION_SPEAK" );
   public static String CAPTION_SPEED_DIAL = MESSAGES.getString( "CAPTION_SPEED_DIAL" );
   public static String CAPTION_SPEED_DIAL_TABLE = MESSAGES.getString( "CAPTION_SPEED_DIAL_TABLE" );
   public static String CAPTION_START_DATE = MESSAGES.getString( "CAPTION_START_DATE" );
   public static String CAPTION_STRATEGIES = MESSAGES.getString( "CAPTION_STRATEGIES" );
   public static String CAPTION_STRATEGY_PROPERTIES = MESSAGES.getString( "CAPTION_STRATEGY_PROPERTIES" );
   public static String CAPTION_STRATEGY_SCHEDULE = MESSAGES.getString( "CAPTION_STRATEGY_SCHEDULE" );
   public static String CAPTION_SUPERVISOR_FLAGS = MESSAGES.getString( "CAPTION_SUPERVISOR_FLAGS" );
   public static String CAPTION_SYSTEM_TTS_VARIABLES = MESSAGES.getString( "CAPTION_SYSTEM_TTS_VARIABLES" );
   public static String CAPTION_SYSTEM_VARIABLES = MESSAGES.getString( "CAPTION_SYSTEM_VARIABLES" );
   public static String CAPTION_TASK_TO_AGENT_DISTRIBUTION = MESSAGES.getString( "CAPTION_TASK_TO_AGENT_DISTRIBUTION" );
   public static String CAPTION_TEST_AUTH_PROFILE = MESSAGES.getString( "CAPTION_TEST_AUTH_PROFILE" );
   public static String CAPTION_TIME_ZONE_DIALING = MESSAGES.getString( "CAPTION_TIME_ZONE_DIALING" );
   public static String CAPTION_TRUSTED_IP = MESSAGES.getString( "CAPTION_TRUSTED_IP" );
   public static String CAPTION_UNIFIED_COMMUNICATION = MESSAGES.getString( "CAPTION_UNIFIED_COMMUNICATION" );
   public static String CAPTION_UPDATE_SPEED_DIAL = MESSAGES.getString( "CAPTION_UPDATE_SPEED_DIAL" );
   public static String CAPTION_UPLOAD_DIALOG = MESSAGES.getString( "CAPTION_UPLOAD_DIALOG" );
   public static String CAPTION_UPLOAD_FILE_BUTTON = MESSAGES.getString( "CAPTION_UPLOAD_FILE_BUTTON" );
   public static String CAPTION_UPLOAD_FILE_DIALOG_CAPTION = MESSAGES.getString( "CAPTION_UPLOAD_FILE_DIALOG_CAPTION" );
   public static String CAPTION_URL_PARAMETERS = MESSAGES.getString( "CAPTION_URL_PARAMETERS" );
   /**
    * The three-space indentation and the spaces inside the parentheses stop after this line. That
    * is formatting only: the initializers before and after behave the same way and run in the same
    * text-order sequence.
    */
   public static String CAPTION_USER_PROFILE_NAME = MESSAGES.getString( "CAPTION_USER_PROFILE_NAME" );
    
    /**
     * The inline initializers go on here without a break. The only change is the absence of spaces
     * inside the call parentheses, which has no effect on what is looked up or when.
     */
    public static String CAPTION_USER_VARIABLES = MESSAGES.getString("CAPTION_USER_VARIABLES");
    public static String CAPTION_VISUALIZATION = MESSAGES.getString("CAPTION_VISUALIZATION");
    public static String CAPTION_WEB = MESSAGES.getString("CAPTION_WEB");
    public static String CAPTION_WEB_ANALYTICS = MESSAGES.getString("CAPTION_WEB_ANALYTICS");
    public static String CAPTION_WEB_SESSION_EXPIRATION_SETTINGS = MESSAGES.getString("CAPTION_WEB_SESSION_EXPIRATION_SETTINGS");
    public static String CAPTION_WEB_SITES_ALLOWED_FOR_REST_API = MESSAGES.getString("CAPTION_WEB_SITES_ALLOWED_FOR_REST_API");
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
    /**
     * The CHECK_ family starts here. The literal is the only thing that decides which entry is
     * read, so its exact characters must be kept. Renaming just the field on the left leaves the
     * lookup alone, while an edit to just the literal silently points the field at another entry.
     */
    public static String CHECK_ADD_VOICE_INPUT_FILES = MESSAGES.getString("CHECK_ADD_VOICE_INPUT_FILES");
    public static String CHECK_ADD_WORKSHEET = MESSAGES.getString("CHECK_ADD_WORKSHEET");
    public static String CHECK_ADMIN_CAN_ACCESS_CONFIG_ANI = MESSAGES.getString("CHECK_ADMIN_CAN_ACCESS_CONFIG_ANI");
    public static String CHECK_ADMIN_CAN_ACCESS_RECORDING_COLUMNS = MESSAGES.getString("CHECK_ADMIN_CAN_ACCESS_RECORDING_COLUMNS");
    public static String CHECK_ADMIN_CAN_ACCESS_TRUSTED_IP = MESSAGES.getString("CHECK_ADMIN_CAN_ACCESS_TRUSTED_IP");
    /**
     * Like the other CHECK_ADMIN_ names, this holds only display text. The class evaluates no
     * rights. The value is whatever getString returned for the key during initialization.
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
    public static String CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_RESET_CAMPAIGNS = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_RESET_CAMPAIGNS");
    public static String CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_RESET_DISP = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_RESET_DISP");
    public static String CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_RESET_LIST = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_RESET_LIST");
    public static String CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_START_STOP = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_CAMPAIGNS_START_STOP");
    public static String CHECK_ADMIN_CAN_MANAGE_CRM_ONLY = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_CRM_ONLY");
    public static String CHECK_ADMIN_CAN_MANAGE_DNC_ONLY = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_DNC_ONLY");
    public static String CHECK_ADMIN_CAN_MANAGE_EMAIL_NOTIFICATIONS = MESSAGES.getString("CHECK_ADMIN_CAN_MANAGE_EMAIL_NOTIFICATIONS");
    /**
     * The trailing 2 is part of the key. This field and CHECK_ADMIN_CAN_MANAGE_EMAIL_NOTIFICATIONS
     * on the line above are two distinct lookups, and the number does not index or order anything
     * here.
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
    public static String CHECK_CAN_CHANGE_DISPLAY_LANGUAGE_IN_SUPERVISOR = MESSAGES.getString("CHECK_CAN_CHANGE_DISPLAY_LANGUAGE_IN_SUPERVISOR");
    public static String CHECK_CAN_CHANGE_PREVIEW_PREF = MESSAGES.getString("CHECK_CAN_CHANGE_PREVIEW_PREF");
    public static String CHECK_CAN_CONFIGURE_AUTO_ANSWER = MESSAGES.getString("CHECK_CAN_CONFIGURE_AUTO_ANSWER");
    public static String CHECK_CAN_CREATE_CALLBACKS = MESSAGES.getString("CHECK_CAN_CREATE_CALLBACKS");
    public static String CHECK_CAN_CREATE_CHAT = MESSAGES.getString("CHECK_CAN_CREATE_CHAT");
    public static String CHECK_CAN_CREATE_CHAT_CONF_WITH_AGENTS = MESSAGES.getString("CHECK_CAN_CREATE_CHAT_CONF_WITH_AGENTS");
    public static String CHECK_CAN_CREATE_CHAT_CONF_WITH_SKILLS = MESSAGES.getString("CHECK_CAN_CREATE_CHAT_CONF_WITH_SKILLS");
    /**
     * CHECK_CAN_CREATE_CONFERENCE_WITH and the five names after it, each ending in a target, are
     * separate keys. The shorter key is not a prefix lookup; each field reads exactly the entry
     * its literal names.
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
     * The same holds for CHECK_CAN_MAKE_CALLS_TO and the CHECK_CAN_MAKE_CALL_TO_* names below it:
     * six independent lookups. Note the plural CALLS in the first key and the singular CALL in the
     * rest; that difference is part of the keys.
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
    /**
     * CHECK_CAN_TRANSFER_CALLS_TO through CHECK_CAN_TRANSFER_VMAILS are each looked up on their
     * own. A caller that builds a list of them has to name every field it wants.
     */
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
    /**
     * CHECK_CAN_VIEW_STANDARD_REPORTS and CHECK_CAN_VIEW_STANDART_REPORTS, on the next line, are
     * two different literals. They are looked up separately and can hold different text. Merging
     * or deleting either one changes what the callers of that field receive.
     */
    public static String CHECK_CAN_VIEW_STANDARD_REPORTS = MESSAGES.getString("CHECK_CAN_VIEW_STANDARD_REPORTS");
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

    public static String CHECK_WEB_CLIENT2 = MESSAGES.getString("CHECK_WEB_CLIENT2");

    public static String CHECK_WEB_ENABLE_SESSION_EXPIRATION = MESSAGES.getString("CHECK_WEB_ENABLE_SESSION_EXPIRATION");

    public static String CHECK_WEB_SUPERVISOR = MESSAGES.getString("CHECK_WEB_SUPERVISOR");

    public static String CHECK_WORKSHEET = MESSAGES.getString("CHECK_WORKSHEET");

    public static String CLOSED_DISPOSITION_TYPE = MESSAGES.getString("CLOSED_DISPOSITION_TYPE");

    public static String CLOSED_DISPOSITION_TYPE_TOOLTIP = MESSAGES.getString("CLOSED_DISPOSITION_TYPE_TOOLTIP");

    /**
     * CMD_CAPTION_EDIT is the only CMD_ name in the class. Like every other field, it holds
     * whatever getString returned for its key.
     */
    public static String CMD_CAPTION_EDIT = MESSAGES.getString("CMD_CAPTION_EDIT");

    /**
     * The COLUMN_ family starts here. These are plain strings. Any table that uses them as headers
     * reads each field by name; this class keeps no list or order of columns.
     */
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

    /**
     * The SEC suffix in COLUMN_TIMEOUT_SEC belongs to the key. No unit is applied or converted
     * here, and the field is plain text.
     */
    public static String COLUMN_TIMEOUT_SEC = MESSAGES.getString("COLUMN_TIMEOUT_SEC");

    public static String COLUMN_VISUAL_CHANNEL = MESSAGES.getString("COLUMN_VISUAL_CHANNEL");

    public static String COLUMN_VOICE_CHANNEL = MESSAGES.getString("COLUMN_VOICE_CHANNEL");

    public static String COLUMN_VOICE_FILE_TO_PLAY = MESSAGES.getString("COLUMN_VOICE_FILE_TO_PLAY");

    public static String COLUMN_WORKSHEETS_TABLE_NAME = MESSAGES.getString("COLUMN_WORKSHEETS_TABLE_NAME");

    public static String COLUMN_WORKSHEETS_TABLE_TYPE = MESSAGES.getString("COLUMN_WORKSHEETS_TABLE_TYPE");

    /**
     * The CONFIRM_ names hold whatever text the bundle has for them. This class does no message
     * formatting, so callers receive that text exactly as returned.
     */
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

    public static String LABEL_MAX_AUTO_CALLS = MESSAGES.getString("LABEL_MAX_AUTO_CALLS");

    public static String LABEL_MAX_QUEUE_TIME_IF_AGENTS_AVAILABLE = MESSAGES.getString("LABEL_MAX_QUEUE_TIME_IF_AGENTS_AVAILABLE");

    /**
     * LABEL_MAX_QUEUE_TIME_MMMSS and LABEL_MAX_QUEUE_TIME_MMSS, on the next line, differ by one
     * letter in the key. Each is a separate lookup; this class parses no time format from either
     * name.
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

    /**
     * Spaces inside the parentheses return here and the blank-line spacing ends. This is layout
     * only; the inline-initializer pass continues without change.
     */
    public static String LABEL_WEEKS = MESSAGES.getString( "LABEL_WEEKS" );
    public static String LABEL_WRAP_TIME_LIMIT = MESSAGES.getString( "LABEL_WRAP_TIME_LIMIT" );

    /**
     * Three OPEN_DISPOSITION_TYPE keys: the base text, a tooltip and a warning. All three are
     * filled inline in this order.
     */
    public static String OPEN_DISPOSITION_TYPE = MESSAGES.getString( "OPEN_DISPOSITION_TYPE" );
    public static String OPEN_DISPOSITION_TYPE_TOOLTIP = MESSAGES.getString( "OPEN_DISPOSITION_TYPE_TOOLTIP" );
    public static String OPEN_DISPOSITION_TYPE_WARNING = MESSAGES.getString( "OPEN_DISPOSITION_TYPE_WARNING" );

    public static String OPTION_ADD_ACTIVE_NUMBER_TO_DNC = MESSAGES.getString( "OPTION_ADD_ACTIVE_NUMBER_TO_DNC" );
    public static String OPTION_ADD_ACTIVE_NUMBER_TO_DNC_AND_FINALIZE_RECORD = MESSAGES.getString( "OPTION_ADD_ACTIVE_NUMBER_TO_DNC_AND_FINALIZE_RECORD" );
    public static String OPTION_ADD_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD = MESSAGES.getString( "OPTION_ADD_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD" );
    public static String OPTION_ADD_NUMBER_TO_DNC_LIST = MESSAGES.getString( "OPTION_ADD_NUMBER_TO_DNC_LIST" );
    public static String OPTION_ADD_RECORDS_TO_CRM = MESSAGES.getString( "OPTION_ADD_RECORDS_TO_CRM" );
    public static String OPTION_ADD_RECORDS_TO_LIST = MESSAGES.getString( "OPTION_ADD_RECORDS_TO_LIST" );
    public static String OPTION_ADVANCED_MODE = MESSAGES.getString( "OPTION_ADVANCED_MODE" );
    public static String OPTION_ALL = MESSAGES.getString( "OPTION_ALL" );
    public static String OPTION_ALLOW_AGENTS_TO_CHANGE_REACTIVATION_TIME = MESSAGES.getString( "OPTION_ALLOW_AGENTS_TO_CHANGE_REACTIVATION_TIME" );
    public static String OPTION_ALLOW_AGENTS_TO_CHANGE_REDIAL_TIME = MESSAGES.getString( "OPTION_ALLOW_AGENTS_TO_CHANGE_REDIAL_TIME" );
    public static String OPTION_BASIC_MODE = MESSAGES.getString( "OPTION_BASIC_MODE" );
    public static String OPTION_CALL_ATTACHED_VARIABLE = MESSAGES.getString( "OPTION_CALL_ATTACHED_VARIABLE" );
    public static String OPTION_COLON = MESSAGES.getString( "OPTION_COLON" );
    public static String OPTION_COMBINED_RECORDING_MATCH_FILTER = MESSAGES.getString( "OPTION_COMBINED_RECORDING_MATCH_FILTER" );
    public static String OPTION_COMBINED_RECORDING_PER_AGENT = MESSAGES.getString( "OPTION_COMBINED_RECORDING_PER_AGENT" );
    public static String OPTION_COMBINED_RECORDING_PER_CALL = MESSAGES.getString( "OPTION_COMBINED_RECORDING_PER_CALL" );
    public static String OPTION_COMMA = MESSAGES.getString( "OPTION_COMMA" );
    public static String OPTION_CONFERENCE_INITIATOR_DECIDES_WHO_DISPOSITION = MESSAGES.getString( "OPTION_CONFERENCE_INITIATOR_DECIDES_WHO_DISPOSITION" );
    public static String OPTION_CONFERENCE_INITIATOR_DISPOSITION = MESSAGES.getString( "OPTION_CONFERENCE_INITIATOR_DISPOSITION" );
    public static String OPTION_CONFERENCE_LAST_AGENT_DISPOSITION = MESSAGES.getString( "OPTION_CONFERENCE_LAST_AGENT_DISPOSITION" );
    public static String OPTION_CONTACT_FIELD = MESSAGES.getString( "OPTION_CONTACT_FIELD" );
    public static String OPTION_CREATE_NEW_CRM_RECORD = MESSAGES.getString( "OPTION_CREATE_NEW_CRM_RECORD" );
    public static String OPTION_CRM_REMOVE_ALL = MESSAGES.getString( "OPTION_CRM_REMOVE_ALL" );
    public static String OPTION_CRM_REMOVE_ALL_BUT_FIRST = MESSAGES.getString( "OPTION_CRM_REMOVE_ALL_BUT_FIRST" );
    public static String OPTION_CRM_REMOVE_SINGLE = MESSAGES.getString( "OPTION_CRM_REMOVE_SINGLE" );
    public static String OPTION_CURRENT_BROWSER_WINDOW = MESSAGES.getString( "OPTION_CURRENT_BROWSER_WINDOW" );
    public static String OPTION_CUSTOM = MESSAGES.getString( "OPTION_CUSTOM" );
    public static String OPTION_CUSTOM_CAMPAIGN_SETTINGS = MESSAGES.getString( "OPTION_CUSTOM_CAMPAIGN_SETTINGS" );
    public static String OPTION_CUSTOM_EMAIL_SUBJECT = MESSAGES.getString( "OPTION_CUSTOM_EMAIL_SUBJECT" );
    public static String OPTION_CUSTOM_EMAIL_TEMPLATE = MESSAGES.getString( "OPTION_CUSTOM_EMAIL_TEMPLATE" );
    public static String OPTION_DATA_TYPE_ERROR_LEAVE_BLANK = MESSAGES.getString( "OPTION_DATA_TYPE_ERROR_LEAVE_BLANK" );
    public static String OPTION_DATA_TYPE_ERROR_REPORT_AS_ERROR = MESSAGES.getString( "OPTION_DATA_TYPE_ERROR_REPORT_AS_ERROR" );
    public static String OPTION_DEFAULT_CRM_SETTINGS = MESSAGES.getString( "OPTION_DEFAULT_CRM_SETTINGS" );
    public static String OPTION_DIAL_IMMEDIATELY = MESSAGES.getString( "OPTION_DIAL_IMMEDIATELY" );
    public static String OPTION_DIAL_NUMBER = MESSAGES.getString( "OPTION_DIAL_NUMBER" );
    public static String OPTION_DISPOSITION_FROM_DB = MESSAGES.getString( "OPTION_DISPOSITION_FROM_DB" );
    public static String OPTION_DISPOSITION_FROM_SOURCE_FIELD = MESSAGES.getString( "OPTION_DISPOSITION_FROM_SOURCE_FIELD" );
    public static String OPTION_DISPOSITION_NAME_AS_SUBJECT = MESSAGES.getString( "OPTION_DISPOSITION_NAME_AS_SUBJECT" );
    public static String OPTION_DONT_CHANGE_CRM_RECORD = MESSAGES.getString( "OPTION_DONT_CHANGE_CRM_RECORD" );
    public static String OPTION_DONT_CHANGE_CRM_VARIABLES = MESSAGES.getString( "OPTION_DONT_CHANGE_CRM_VARIABLES" );
    public static String OPTION_DO_NOT_DIAL_FOR_CAMPAIGN = MESSAGES.getString( "OPTION_DO_NOT_DIAL_FOR_CAMPAIGN" );
    public static String OPTION_DO_NOT_USE_DNC_LIST = MESSAGES.getString( "OPTION_DO_NOT_USE_DNC_LIST" );
    public static String OPTION_EXPORT_CRM_TO_EXISTING_LIST = MESSAGES.getString( "OPTION_EXPORT_CRM_TO_EXISTING_LIST" );
    public static String OPTION_EXPORT_CRM_TO_NEW_LIST = MESSAGES.getString( "OPTION_EXPORT_CRM_TO_NEW_LIST" );
    public static String OPTION_FILTER_BY_ADV_CONNECTORS = MESSAGES.getString( "OPTION_FILTER_BY_ADV_CONNECTORS" );
    public static String OPTION_FILTER_BY_CAMPAIGNS = MESSAGES.getString( "OPTION_FILTER_BY_CAMPAIGNS" );
    public static String OPTION_FILTER_BY_CONNECTORS = MESSAGES.getString( "OPTION_FILTER_BY_CONNECTORS" );
    public static String OPTION_FILTER_BY_DISPOSITIONS = MESSAGES.getString( "OPTION_FILTER_BY_DISPOSITIONS" );
    public static String OPTION_FILTER_BY_PROFILES = MESSAGES.getString( "OPTION_FILTER_BY_PROFILES" );
    public static String OPTION_FILTER_BY_WR = MESSAGES.getString( "OPTION_FILTER_BY_WR" );
    public static String OPTION_FINAL_DISPOSITION_FOR_CRM = MESSAGES.getString( "OPTION_FINAL_DISPOSITION_FOR_CRM" );
    public static String OPTION_FIRST_RECORD = MESSAGES.getString( "OPTION_FIRST_RECORD" );
    public static String OPTION_FTP = MESSAGES.getString( "OPTION_FTP" );
    public static String OPTION_IM_RECORD_INPUT_AS_FILE = MESSAGES.getString( "OPTION_IM_RECORD_INPUT_AS_FILE" );
    public static String OPTION_INDIVIDUAL_RECORDINGS_ENTIRE_CALL = MESSAGES.getString( "OPTION_INDIVIDUAL_RECORDINGS_ENTIRE_CALL" );
    public static String OPTION_INDIVIDUAL_RECORDINGS_MATCH_FILTER = MESSAGES.getString( "OPTION_INDIVIDUAL_RECORDINGS_MATCH_FILTER" );
    public static String OPTION_LAST_RECORD = MESSAGES.getString( "OPTION_LAST_RECORD" );
    public static String OPTION_LIMIT_PREVIEW_TIME = MESSAGES.getString( "OPTION_LIMIT_PREVIEW_TIME" );
    public static String OPTION_LIST_ADD_ALL = MESSAGES.getString( "OPTION_LIST_ADD_ALL" );
    public static String OPTION_LIST_ADD_FIRST = MESSAGES.getString( "OPTION_LIST_ADD_FIRST" );
    public static String OPTION_LIST_ADD_SINGLE = MESSAGES.getString( "OPTION_LIST_ADD_SINGLE" );
    public static String OPTION_LIST_REMOVE_ALL = MESSAGES.getString( "OPTION_LIST_REMOVE_ALL" );
    public static String OPTION_LIST_REMOVE_ALL_BUT_FIRST = MESSAGES.getString( "OPTION_LIST_REMOVE_ALL_BUT_FIRST" );
    public static String OPTION_LOCAL_FILE = MESSAGES.getString( "OPTION_LOCAL_FILE" );
    public static String OPTION_MANUALLY = MESSAGES.getString( "OPTION_MANUALLY" );
    public static String OPTION_MANUALLY_STARTED = MESSAGES.getString( "OPTION_MANUALLY_STARTED" );
    public static String OPTION_MM_LEAVE_MODULE = MESSAGES.getString( "OPTION_MM_LEAVE_MODULE" );
    public static String OPTION_MM_THROUGH_EVENT = MESSAGES.getString( "OPTION_MM_THROUGH_EVENT" );
    public static String OPTION_NEW_BROWSER_WINDOW = MESSAGES.getString( "OPTION_NEW_BROWSER_WINDOW" );
    public static String OPTION_NEXT_RECORD = MESSAGES.getString( "OPTION_NEXT_RECORD" );
    public static String OPTION_NO_FILTER = MESSAGES.getString( "OPTION_NO_FILTER" );
    public static String OPTION_ON_CALL_EVENT = MESSAGES.getString( "OPTION_ON_CALL_EVENT" );
    public static String OPTION_ON_CHAT_EVENT = MESSAGES.getString( "OPTION_ON_CHAT_EVENT" );
    public static String OPTION_ON_CRM_SELECTED = MESSAGES.getString( "OPTION_ON_CRM_SELECTED" );
    public static String OPTION_ON_EMAIL_EVENT = MESSAGES.getString( "OPTION_ON_EMAIL_EVENT" );
    public static String OPTION_ON_PREVIEW = MESSAGES.getString( "OPTION_ON_PREVIEW" );
    public static String OPTION_ON_SOCIAL_EVENT = MESSAGES.getString( "OPTION_ON_SOCIAL_EVENT" );
    public static String OPTION_ON_WARM_TRANSFER_INITIATED = MESSAGES.getString( "OPTION_ON_WARM_TRANSFER_INITIATED" );
    public static String OPTION_PASS_CONTACTS_ANI_FOR_3RD_PARTY_CONFERENCES = MESSAGES.getString( "OPTION_PASS_CONTACTS_ANI_FOR_3RD_PARTY_CONFERENCES" );
    public static String OPTION_PASS_CONTACTS_ANI_FOR_3RD_PARTY_TRANSFER = MESSAGES.getString( "OPTION_PASS_CONTACTS_ANI_FOR_3RD_PARTY_TRANSFER" );
    public static String OPTION_POWER_DIALING = MESSAGES.getString( "OPTION_POWER_DIALING" );
    public static String OPTION_PREDICTIVE_DIALING = MESSAGES.getString( "OPTION_PREDICTIVE_DIALING" );
    public static String OPTION_PREVIEW_DIALING = MESSAGES.getString( "OPTION_PREVIEW_DIALING" );
    public static String OPTION_PREVIEW_ONLY_DIALING = MESSAGES.getString( "OPTION_PREVIEW_ONLY_DIALING" );
    public static String OPTION_PREVIOUS_RECORD = MESSAGES.getString( "OPTION_PREVIOUS_RECORD" );
    public static String OPTION_PROGRESSIVE_DIALING = MESSAGES.getString( "OPTION_PROGRESSIVE_DIALING" );
    public static String OPTION_RECORD_WITH_NUMBER_SPECIFIED_BY = MESSAGES.getString( "OPTION_RECORD_WITH_NUMBER_SPECIFIED_BY" );
    public static String OPTION_REDIAL_NUMBER = MESSAGES.getString( "OPTION_REDIAL_NUMBER" );
    public static String OPTION_REMOVE_RECORDS_FROM_CRM = MESSAGES.getString( "OPTION_REMOVE_RECORDS_FROM_CRM" );
    public static String OPTION_REMOVE_RECORDS_FROM_LIST = MESSAGES.getString( "OPTION_REMOVE_RECORDS_FROM_LIST" );
    public static String OPTION_RESET_CRM_VARIABLES = MESSAGES.getString( "OPTION_RESET_CRM_VARIABLES" );
    public static String OPTION_SELECTED = MESSAGES.getString( "OPTION_SELECTED" );
    public static String OPTION_SEMICOLON = MESSAGES.getString( "OPTION_SEMICOLON" );
    public static String OPTION_SHOW_OTHER_USER_CRM_SESSIONS = MESSAGES.getString( "OPTION_SHOW_OTHER_USER_CRM_SESSIONS" );
    public static String OPTION_SHOW_OUT_OF_NUMBERS_ALERT = MESSAGES.getString( "OPTION_SHOW_OUT_OF_NUMBERS_ALERT" );
    public static String OPTION_STANDARD_EMAIL_TEMPLATE = MESSAGES.getString( "OPTION_STANDARD_EMAIL_TEMPLATE" );
    public static String OPTION_SWITCH_AGENT_TO_NOT_READY = MESSAGES.getString( "OPTION_SWITCH_AGENT_TO_NOT_READY" );
    public static String OPTION_SYNCHRONIZE_CRM_VARIABLES = MESSAGES.getString( "OPTION_SYNCHRONIZE_CRM_VARIABLES" );
    public static String OPTION_TRAINING_MODE = MESSAGES.getString( "OPTION_TRAINING_MODE" );
    public static String OPTION_UNLIMITED_PREVIEW_TIME = MESSAGES.getString( "OPTION_UNLIMITED_PREVIEW_TIME" );
    public static String OPTION_UPDATE_CRM_ALL_RECORDS = MESSAGES.getString( "OPTION_UPDATE_CRM_ALL_RECORDS" );
    public static String OPTION_UPDATE_CRM_FIRST_RECORD = MESSAGES.getString( "OPTION_UPDATE_CRM_FIRST_RECORD" );
    public static String OPTION_UPDATE_CRM_SINGLE = MESSAGES.getString( "OPTION_UPDATE_CRM_SINGLE" );
    public static String OPTION_UPDATE_IF_SELECTED_OTHERWISE_CREATE = MESSAGES.getString( "OPTION_UPDATE_IF_SELECTED_OTHERWISE_CREATE" );
    public static String OPTION_UPDATE_SELECTED_CRM_RECORD = MESSAGES.getString( "OPTION_UPDATE_SELECTED_CRM_RECORD" );
    public static String OPTION_USERSCAN_PERFORM_LOOKUP = MESSAGES.getString( "OPTION_USERSCAN_PERFORM_LOOKUP" );
    public static String OPTION_USER_PROFILE_SETTINGS = MESSAGES.getString( "OPTION_USER_PROFILE_SETTINGS" );
    public static String OPTION_USE_EMBEDDED_BROWSER = MESSAGES.getString( "OPTION_USE_EMBEDDED_BROWSER" );
    public static String OPTION_USE_EMBEDDED_BROWSER_FREEDOM_ENABLED = MESSAGES.getString( "OPTION_USE_EMBEDDED_BROWSER_FREEDOM_ENABLED" );
    public static String OPTION_USE_EXTERNAL_BROWSER = MESSAGES.getString( "OPTION_USE_EXTERNAL_BROWSER" );
    public static String OPTION_USE_EXTERNAL_BROWSER_FREEDOM_ENABLED = MESSAGES.getString( "OPTION_USE_EXTERNAL_BROWSER_FREEDOM_ENABLED" );

    /**
     * RADIOBUTTON_ names start here. Like the rest, they are text only and carry no selection
     * state.
     */
    public static String RADIOBUTTON_3RD_PARTY_NUMBER_CONSTANT = MESSAGES.getString( "RADIOBUTTON_3RD_PARTY_NUMBER_CONSTANT" );
    public static String RADIOBUTTON_AGENT_NAME = MESSAGES.getString( "RADIOBUTTON_AGENT_NAME" );
    public static String RADIOBUTTON_DECREASE = MESSAGES.getString( "RADIOBUTTON_DECREASE" );
    public static String RADIOBUTTON_EXTENSION = MESSAGES.getString( "RADIOBUTTON_EXTENSION" );
    public static String RADIOBUTTON_INCREASE = MESSAGES.getString( "RADIOBUTTON_INCREASE" );
    public static String RADIOBUTTON_PERSONAL = MESSAGES.getString( "RADIOBUTTON_PERSONAL" );
    public static String RADIOBUTTON_SKILL = MESSAGES.getString( "RADIOBUTTON_SKILL" );

    public static String REUSE_SINGLE_CONNECTOR_TAB = MESSAGES.getString( "REUSE_SINGLE_CONNECTOR_TAB" );

    /**
     * The two SILENT_EXECUTION_OPTION_ keys are read as written. The literal decides the lookup,
     * so it has to stay character for character the same as the bundle's key for the entry to be
     * found as it is today.
     */
    public static String SILENT_EXECUTION_OPTION_CORS = MESSAGES.getString( "SILENT_EXECUTION_OPTION_CORS" );
    public static String SILENT_EXECUTION_OPTION_FORM_SUMBISSION = MESSAGES.getString( "SILENT_EXECUTION_OPTION_FORM_SUMBISSION" );

    /**
     * The STRING_BREAK_ names, and the EMPH and RATE groups below them, are not in alphabetical
     * order. Order here changes only the sequence of getString calls during initialization, not
     * any field's value.
     */
    public static String STRING_BREAK_STRONG = MESSAGES.getString( "STRING_BREAK_STRONG" );
    public static String STRING_BREAK_X_STRONG = MESSAGES.getString( "STRING_BREAK_X_STRONG" );
    public static String STRING_BREAK_MEDIUM = MESSAGES.getString( "STRING_BREAK_MEDIUM" );
    public static String STRING_BREAK_WEAK = MESSAGES.getString( "STRING_BREAK_WEAK" );
    public static String STRING_BREAK_X_WEAK = MESSAGES.getString( "STRING_BREAK_X_WEAK" );

    /**
     * The three STRING_EMPH_LEVEL_ keys are separate lookups. The strength words are part of the
     * key names only; nothing here ranks them.
     */
    public static String STRING_EMPH_LEVEL_STRONG = MESSAGES.getString( "STRING_EMPH_LEVEL_STRONG" );
    public static String STRING_EMPH_LEVEL_MODERATE = MESSAGES.getString( "STRING_EMPH_LEVEL_MODERATE" );
    public static String STRING_EMPH_LEVEL_REDUCED = MESSAGES.getString( "STRING_EMPH_LEVEL_REDUCED" );

    /**
     * The six STRING_RATE_ keys include a DEFAULT entry. That is simply another key, not a
     * fallback the class applies when another entry is missing.
     */
    public static String STRING_RATE_FAST = MESSAGES.getString( "STRING_RATE_FAST" );
    public static String STRING_RATE_SLOW = MESSAGES.getString( "STRING_RATE_SLOW" );
    public static String STRING_RATE_MEDIUM = MESSAGES.getString( "STRING_RATE_MEDIUM" );
    public static String STRING_RATE_DEFAULT = MESSAGES.getString( "STRING_RATE_DEFAULT" );
    public static String STRING_RATE_X_SLOW = MESSAGES.getString( "STRING_RATE_X_SLOW" );
    public static String STRING_RATE_X_FAST = MESSAGES.getString( "STRING_RATE_X_FAST" );

    public static String STRING_FILE_VAR_PROMPT = MESSAGES.getString( "STRING_FILE_VAR_PROMPT" );
    public static String STRING_FILE_PROMPT = MESSAGES.getString( "STRING_FILE_PROMPT" );
    public static String STRING_PAUSE_PROMPT = MESSAGES.getString( "STRING_PAUSE_PROMPT" );
    public static String STRING_MULTI_LANGUAGE_PROMPT = MESSAGES.getString( "STRING_MULTI_LANGUAGE_PROMPT" );
    public static String STRING_MULTI_LANGUAGE_MENU_ITEM = MESSAGES.getString( "STRING_MULTI_LANGUAGE_MENU_ITEM" );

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

	public static String TABLE_COLUMN_APPLICATION = MESSAGES.getString("TABLE_COLUMN_APPLICATION");//$NON-NLS-1$
	public static String TABLE_COLUMN_CSS_URL = MESSAGES.getString("TABLE_COLUMN_CSS_URL");//$NON-NLS-1$
	public static String TABLE_COLUMN_JS_URL = MESSAGES.getString("TABLE_COLUMN_JS_URL");//$NON-NLS-1$

	/**
	 * The TABPANE_ names are single lookups each. This class defines no tabs; it holds only their
	 * text.
	 */
	public static String TABPANE_ANNOUNCEMENTS = MESSAGES.getString("TABPANE_ANNOUNCEMENTS");//$NON-NLS-1$
	public static String TABPANE_AUDIO_FILES = MESSAGES.getString("TABPANE_AUDIO_FILES");//$NON-NLS-1$
	public static String TABPANE_MISC = MESSAGES.getString("TABPANE_MISC");//$NON-NLS-1$
	public static String TABPANE_PRIORITY = MESSAGES.getString("TABPANE_PRIORITY");//$NON-NLS-1$
	public static String TABPANE_QUEUE_CALLBACKS = MESSAGES.getString("TABPANE_QUEUE_CALLBACKS");//$NON-NLS-1$
	public static String TABPANE_SERVICE_LEVEL_TAB = MESSAGES.getString("TABPANE_SERVICE_LEVEL_TAB");//$NON-NLS-1$
	public static String TABPANE_STATS = MESSAGES.getString("TABPANE_STATS");//$NON-NLS-1$

	/**
	 * The digits in TEXT_15_MINUTES, TEXT_24_HOURS, TEXT_30_MINUTES, TEXT_60_MINUTES and
	 * TEXT_8_HOURS are part of the keys. No duration is computed from them, and each field is
	 * plain looked-up text.
	 */
	public static String TEXT_15_MINUTES = MESSAGES.getString("TEXT_15_MINUTES");//$NON-NLS-1$
	public static String TEXT_24_HOURS = MESSAGES.getString("TEXT_24_HOURS");//$NON-NLS-1$
	public static String TEXT_30_MINUTES = MESSAGES.getString("TEXT_30_MINUTES");//$NON-NLS-1$
	/**
	 * The TEXT_*_MOUDLE_LONG_DESC keys are spread through the TEXT_ family. Every literal must
	 * keep its current spelling to read the same entry. Editing the field name alone leaves the
	 * lookup unchanged.
	 */
	public static String TEXT_3RD_PARTY_TRANSFER_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_3RD_PARTY_TRANSFER_MOUDLE_LONG_DESC");//$NON-NLS-1$
	public static String TEXT_60_MINUTES = MESSAGES.getString("TEXT_60_MINUTES");//$NON-NLS-1$
	public static String TEXT_8_HOURS = MESSAGES.getString("TEXT_8_HOURS");//$NON-NLS-1$
	public static String TEXT_ABANDONED_CALL_PERCENTAGE = MESSAGES.getString("TEXT_ABANDONED_CALL_PERCENTAGE");//$NON-NLS-1$
	public static String TEXT_ABANDON_CALL = MESSAGES.getString("TEXT_ABANDON_CALL");//$NON-NLS-1$
	public static String TEXT_ACCEPT_ALL_CERTIFICATES = MESSAGES.getString("TEXT_ACCEPT_ALL_CERTIFICATES");//$NON-NLS-1$
	public static String TEXT_ACCESS_CONFIGURATION = MESSAGES.getString("TEXT_ACCESS_CONFIGURATION");//$NON-NLS-1$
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
	public static String TEXT_ALL_FILES_5MB = MESSAGES.getString("TEXT_ALL_FILES_5MB");//$NON-NLS-1$
	public static String TEXT_ALTOCLOUD_LOOKUP_CONDITION = MESSAGES.getString("TEXT_ALTOCLOUD_LOOKUP_CONDITION");//$NON-NLS-1$
	public static String TEXT_ALWAYS_USE_DEFAULT_CAMPAIGN_FOR_MANUAL_CALLS = MESSAGES.getString("TEXT_ALWAYS_USE_DEFAULT_CAMPAIGN_FOR_MANUAL_CALLS");//$NON-NLS-1$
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
	public static String TEXT_ASAP_NUMBER_OF_DIAL_ATTEMPTS = MESSAGES.getString("TEXT_ASAP_NUMBER_OF_DIAL_ATTEMPTS");//$NON-NLS-1$
	public static String TEXT_ASAP_QUEUE = MESSAGES.getString("TEXT_ASAP_QUEUE");//$NON-NLS-1$
	public static String TEXT_ASAP_QUEUE_SORTING = MESSAGES.getString("TEXT_ASAP_QUEUE_SORTING");//$NON-NLS-1$
	public static String TEXT_ASAP_QUEUE_TIMEOUT = MESSAGES.getString("TEXT_ASAP_QUEUE_TIMEOUT");//$NON-NLS-1$
	public static String TEXT_ASKING_SERVER_FOR_UPLOAD = MESSAGES.getString("TEXT_ASKING_SERVER_FOR_UPLOAD");//$NON-NLS-1$
	public static String TEXT_ASKING_SERVER_TO_PROCESS_FILE = MESSAGES.getString("TEXT_ASKING_SERVER_TO_PROCESS_FILE");//$NON-NLS-1$
	public static String TEXT_ASSIGNED_VARIABLES_COLUMN = MESSAGES.getString("TEXT_ASSIGNED_VARIABLES_COLUMN");//$NON-NLS-1$
	public static String TEXT_ASSIGNMENTS = MESSAGES.getString("TEXT_ASSIGNMENTS");//$NON-NLS-1$
	public static String TEXT_ASSOCIATED_AREA_CODES = MESSAGES.getString("TEXT_ASSOCIATED_AREA_CODES");//$NON-NLS-1$
	/**
	 * This is the last line carrying the externalization marker. The lines after it drop the
	 * marker and go back to four-space indentation, with no change in behaviour.
	 */
	public static String TEXT_AUDIO_FILES_AVAILABLE = MESSAGES.getString("TEXT_AUDIO_FILES_AVAILABLE");

    /**
     * The TEXT_AUTH_* and TEXT_AUTHORIZATION_PROFILE keys continue the inline pass. They are
     * labels only; this class does not handle any authorization data.
     */
    public static String TEXT_AUTHORIZATION_PROFILE = MESSAGES.getString("TEXT_AUTHORIZATION_PROFILE");
    public static String TEXT_AUTH_ADDITIONAL_CLAIMS = MESSAGES.getString("TEXT_AUTH_ADDITIONAL_CLAIMS");
    public static String TEXT_AUTH_CLAIM_TYPE = MESSAGES.getString("TEXT_AUTH_CLAIM_TYPE");
    public static String TEXT_AUTH_CLAIM_VALUE = MESSAGES.getString("TEXT_AUTH_CLAIM_VALUE");
    public static String TEXT_AUTH_JWT_SIGNATURE_TYPE = MESSAGES.getString("TEXT_AUTH_JWT_SIGNATURE_TYPE");
    public static String TEXT_AUTH_PANEL_AUTHORIZATION = MESSAGES.getString("TEXT_AUTH_PANEL_AUTHORIZATION");
    public static String TEXT_AUTH_PROFILE_LIST = MESSAGES.getString("TEXT_AUTH_PROFILE_LIST");
    public static String TEXT_AUTH_PROFILE_NAME = MESSAGES.getString("TEXT_AUTH_PROFILE_NAME");
    public static String TEXT_AUTH_PROFILE_NOTES = MESSAGES.getString("TEXT_AUTH_PROFILE_NOTES");
    public static String TEXT_AUTH_PROFILE_TYPE = MESSAGES.getString("TEXT_AUTH_PROFILE_TYPE");
    public static String TEXT_AUTH_PROFILE_VARIABLE = MESSAGES.getString("TEXT_AUTH_PROFILE_VARIABLE");
    public static String TEXT_AUTH_REPOSITORY = MESSAGES.getString("TEXT_AUTH_REPOSITORY");
    public static String TEXT_AUTH_URL = MESSAGES.getString("TEXT_AUTH_URL");
    public static String TEXT_AZURE_ACCOUNT_KEY = MESSAGES.getString("TEXT_AZURE_ACCOUNT_KEY");
    public static String TEXT_AZURE_ACCOUNT_NAME = MESSAGES.getString("TEXT_AZURE_ACCOUNT_NAME");
    public static String TEXT_AZURE_CONTAINER_NAME = MESSAGES.getString("TEXT_AZURE_CONTAINER_NAME");
    public static String TEXT_BASIC_AUTH_PASSWORD = MESSAGES.getString("TEXT_BASIC_AUTH_PASSWORD");
    public static String TEXT_BASIC_AUTH_TYPE = MESSAGES.getString("TEXT_BASIC_AUTH_TYPE");
    public static String TEXT_BASIC_AUTH_USERNAME = MESSAGES.getString("TEXT_BASIC_AUTH_USERNAME");
    public static String TEXT_BREAK_TYPE = MESSAGES.getString("TEXT_BREAK_TYPE");
    public static String TEXT_BUTTON_SAVE_TOOLTIP = MESSAGES.getString("TEXT_BUTTON_SAVE_TOOLTIP");
    public static String TEXT_BY_VALUE = MESSAGES.getString("TEXT_BY_VALUE");

    public static String TEXT_CALLED_SCRIPT = MESSAGES.getString("TEXT_CALLED_SCRIPT");
    public static String TEXT_CALLED_SCRIPT_VARIABLE = MESSAGES.getString("TEXT_CALLED_SCRIPT_VARIABLE");
    public static String TEXT_CALLED_SCRIPT_VARIABLES_INITIATING = MESSAGES.getString("TEXT_CALLED_SCRIPT_VARIABLES_INITIATING");
    public static String TEXT_CALLERS_EMAIL_ADDRESS = MESSAGES.getString("TEXT_CALLERS_EMAIL_ADDRESS");
    public static String TEXT_CALL_ANALYSIS = MESSAGES.getString("TEXT_CALL_ANALYSIS");
    public static String TEXT_CALL_DISPOSITIONS = MESSAGES.getString("TEXT_CALL_DISPOSITIONS");

    public static String TEXT_CALL_VARIABLE = MESSAGES.getString("TEXT_CALL_VARIABLE");
    public static String TEXT_CAMPAIGNS_WITH_DIALING_RULES_APPLIED = MESSAGES.getString("TEXT_CAMPAIGNS_WITH_DIALING_RULES_APPLIED");
    public static String TEXT_CAMPAIGN_CUSTOMIZED_DISPOSITION = MESSAGES.getString("TEXT_CAMPAIGN_CUSTOMIZED_DISPOSITION");
    public static String TEXT_CAMPAIGN_DIALING_MODE = MESSAGES.getString("TEXT_CAMPAIGN_DIALING_MODE");
    public static String TEXT_CAMPAIGN_DISPOSITIONS = MESSAGES.getString("TEXT_CAMPAIGN_DISPOSITIONS");
    public static String TEXT_CAMPAIGN_NAME = MESSAGES.getString("TEXT_CAMPAIGN_NAME");
    public static String TEXT_CAMPAIGN_PRIORITIZATION_NOTE = MESSAGES.getString("TEXT_CAMPAIGN_PRIORITIZATION_NOTE");
    public static String TEXT_CAMPAIGN_PRIORITY = MESSAGES.getString("TEXT_CAMPAIGN_PRIORITY");
    public static String TEXT_CAMPAIGN_PROFILE = MESSAGES.getString("TEXT_CAMPAIGN_PROFILE");
    public static String TEXT_CAMPAIGN_RATIO = MESSAGES.getString("TEXT_CAMPAIGN_RATIO");
    public static String TEXT_CAMPAIGN_RENAME = MESSAGES.getString("TEXT_CAMPAIGN_RENAME");
    public static String TEXT_CAMPAIGN_TRANSFER_MODULE_DESCRIPTION = MESSAGES.getString("TEXT_CAMPAIGN_TRANSFER_MODULE_DESCRIPTION");

    public static String TEXT_CAMPAIGN_TRANSFER_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_CAMPAIGN_TRANSFER_MOUDLE_LONG_DESC");
    public static String TEXT_CANT_ADD_USERS = MESSAGES.getString("TEXT_CANT_ADD_USERS");
    public static String TEXT_CAN_USE_ONLY_SSO_ANNOTATION = MESSAGES.getString("TEXT_CAN_USE_ONLY_SSO_ANNOTATION");
    public static String TEXT_CAPTURE_MAPPED_TO_VARIABLE = MESSAGES.getString("TEXT_CAPTURE_MAPPED_TO_VARIABLE");
    public static String TEXT_CAPTURE_NOT_MAPPED_TO_VARIABLE = MESSAGES.getString("TEXT_CAPTURE_NOT_MAPPED_TO_VARIABLE");
    public static String TEXT_CASE_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_CASE_MOUDLE_LONG_DESC");
    public static String TEXT_CERTIFICATE_TYPE = MESSAGES.getString("TEXT_CERTIFICATE_TYPE");
    public static String TEXT_CHANGE_CALL_PRIORITY = MESSAGES.getString("TEXT_CHANGE_CALL_PRIORITY");
    public static String TEXT_CHECK_ENABLE_SF_GW = MESSAGES.getString("TEXT_CHECK_ENABLE_SF_GW");
    public static String TEXT_CHECK_SUCCESS = MESSAGES.getString("TEXT_CHECK_SUCCESS");
    public static String TEXT_CLIENT_CREDENTIALS_SUPPLY_OPTION = MESSAGES.getString("TEXT_CLIENT_CREDENTIALS_SUPPLY_OPTION");
    public static String TEXT_CLIENT_ID = MESSAGES.getString("TEXT_CLIENT_ID");
    public static String TEXT_CLIENT_SECRET = MESSAGES.getString("TEXT_CLIENT_SECRET");
    /**
     * For example, the first read of Strings.TEXT_CLOSE from anywhere initializes the class. That
     * runs getString for every key in the file, including those in both static blocks, before
     * TEXT_CLOSE's stored value is returned. Later reads of any field make no further lookups.
     */
    public static String TEXT_CLOSE = MESSAGES.getString("TEXT_CLOSE");
    public static String TEXT_COLD_TRANSFERS = MESSAGES.getString("TEXT_COLD_TRANSFERS");
    public static String TEXT_COLLAPSIBLE = MESSAGES.getString("TEXT_COLLAPSIBLE");
    public static String TEXT_COLOR = MESSAGES.getString("TEXT_COLOR");
    public static String TEXT_COMMENT = MESSAGES.getString("TEXT_COMMENT");
    public static String TEXT_CONFERENCE = MESSAGES.getString("TEXT_CONFERENCE");
    public static String TEXT_CONFERENCES = MESSAGES.getString("TEXT_CONFERENCES");
    public static String TEXT_CONFERENCE_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_CONFERENCE_MOUDLE_LONG_DESC");
    public static String TEXT_CONFIGURATION_LOCALE = MESSAGES.getString("TEXT_CONFIGURATION_LOCALE");
    public static String TEXT_CONFIRMING_PHONE_NUMBER = MESSAGES.getString("TEXT_CONFIRMING_PHONE_NUMBER");
    public static String TEXT_CONFIRM_AND_THANKS = MESSAGES.getString("TEXT_CONFIRM_AND_THANKS");
    public static String TEXT_CONFM_DESCRIPTION = MESSAGES.getString("TEXT_CONFM_DESCRIPTION");
    public static String TEXT_CONFM_DIDGIT_TO_LEAVE = MESSAGES.getString("TEXT_CONFM_DIDGIT_TO_LEAVE");
    public static String TEXT_CONFM_IF_NO_PARTS_LEFT = MESSAGES.getString("TEXT_CONFM_IF_NO_PARTS_LEFT");
    public static String TEXT_CONFM_IF_PARTS_NUM_EXCEED = MESSAGES.getString("TEXT_CONFM_IF_PARTS_NUM_EXCEED");
    public static String TEXT_CONFM_MAX_ATTEMPT_NUMBER = MESSAGES.getString("TEXT_CONFM_MAX_ATTEMPT_NUMBER");
    public static String TEXT_CONFM_MAX_NUMBER_OF_PARTICIPANT = MESSAGES.getString("TEXT_CONFM_MAX_NUMBER_OF_PARTICIPANT");
    public static String TEXT_CONFM_ON_MODULE_ENTER = MESSAGES.getString("TEXT_CONFM_ON_MODULE_ENTER");
    public static String TEXT_CONFM_REJECT_ADDING = MESSAGES.getString("TEXT_CONFM_REJECT_ADDING");
    public static String TEXT_CONFM_RETURN_WITH_NEW_PARTICIPANT = MESSAGES.getString("TEXT_CONFM_RETURN_WITH_NEW_PARTICIPANT");
    public static String TEXT_CONFM_SWITCH_TO_ADD_MODE = MESSAGES.getString("TEXT_CONFM_SWITCH_TO_ADD_MODE");
    public static String TEXT_CONNECTOR_EVENT = MESSAGES.getString("TEXT_CONNECTOR_EVENT");
    public static String TEXT_CONNECTOR_FETCH_TIMEOUT = MESSAGES.getString("TEXT_CONNECTOR_FETCH_TIMEOUT");
    public static String TEXT_CONNECTOR_RENAME = MESSAGES.getString("TEXT_CONNECTOR_RENAME");
    public static String TEXT_CONSTANT = MESSAGES.getString("TEXT_CONSTANT");
    public static String TEXT_CONSTANT_NAME = MESSAGES.getString("TEXT_CONSTANT_NAME");
    public static String TEXT_CONTACT_RECORD_FIELDS = MESSAGES.getString("TEXT_CONTACT_RECORD_FIELDS");
    public static String TEXT_CONTACT_UPDATE_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_CONTACT_UPDATE_MOUDLE_LONG_DESC");
    public static String TEXT_CONTINUE_RECORDING = MESSAGES.getString("TEXT_CONTINUE_RECORDING");
    public static String TEXT_CONTINUE_RECORDING_WHILE_CALL_IS_ON_HOLD = MESSAGES.getString("TEXT_CONTINUE_RECORDING_WHILE_CALL_IS_ON_HOLD");
    public static String TEXT_CONVERT_TO_ADVANCED_CONNECTOR = MESSAGES.getString("TEXT_CONVERT_TO_ADVANCED_CONNECTOR");
    public static String TEXT_CONVERT_TO_CLASSIC_CONNECTOR = MESSAGES.getString("TEXT_CONVERT_TO_CLASSIC_CONNECTOR");
    public static String TEXT_CONVERT_TO_NEW_FORMAT = MESSAGES.getString("TEXT_CONVERT_TO_NEW_FORMAT");
    public static String TEXT_COPY_OF_AGENT_GROUP = MESSAGES.getString("TEXT_COPY_OF_AGENT_GROUP");
    public static String TEXT_COPY_OF_CAMPAIGN = MESSAGES.getString("TEXT_COPY_OF_CAMPAIGN");
    public static String TEXT_COPY_OF_CAMPAIGN_PROFILE = MESSAGES.getString("TEXT_COPY_OF_CAMPAIGN_PROFILE");
    public static String TEXT_COPY_OF_CONNECTOR = MESSAGES.getString("TEXT_COPY_OF_CONNECTOR");
    public static String TEXT_COPY_OF_DISPOSITION = MESSAGES.getString("TEXT_COPY_OF_DISPOSITION");
    public static String TEXT_COPY_OF_IVR_RESOURCE = MESSAGES.getString("TEXT_COPY_OF_IVR_RESOURCE");
    public static String TEXT_COPY_OF_IVR_SCRIPT = MESSAGES.getString("TEXT_COPY_OF_IVR_SCRIPT");
    public static String TEXT_COPY_OF_SKILL = MESSAGES.getString("TEXT_COPY_OF_SKILL");
    public static String TEXT_COPY_OF_USER_PROFILE = MESSAGES.getString("TEXT_COPY_OF_USER_PROFILE");
    public static String TEXT_CREATED = MESSAGES.getString("TEXT_CREATED");
    public static String TEXT_CREATE_CONNECTOR = MESSAGES.getString("TEXT_CREATE_CONNECTOR");
    public static String TEXT_CREATE_DESTINATION = MESSAGES.getString("TEXT_CREATE_DESTINATION");
    public static String TEXT_CREATE_DIALING_RULE = MESSAGES.getString("TEXT_CREATE_DIALING_RULE");
    public static String TEXT_CREATE_RECORDINGD = MESSAGES.getString("TEXT_CREATE_RECORDINGD");
    public static String TEXT_CREATE_UPLOAD_RULE = MESSAGES.getString("TEXT_CREATE_UPLOAD_RULE");
    public static String TEXT_CREATING_TEMP_FILE = MESSAGES.getString("TEXT_CREATING_TEMP_FILE");
    public static String TEXT_CREATION_DATE = MESSAGES.getString("TEXT_CREATION_DATE");
    public static String TEXT_CREATION_TIME = MESSAGES.getString("TEXT_CREATION_TIME");
    public static String TEXT_CRITERIA_CHECKING_ANSWER = MESSAGES.getString("TEXT_CRITERIA_CHECKING_ANSWER");
    public static String TEXT_CRITERIA_COMPARING = MESSAGES.getString("TEXT_CRITERIA_COMPARING");
    public static String TEXT_CRITERIA_CONTACT_FIELD = MESSAGES.getString("TEXT_CRITERIA_CONTACT_FIELD");
    public static String TEXT_CRITERIA_CRM_FIELD = MESSAGES.getString("TEXT_CRITERIA_CRM_FIELD");
    public static String TEXT_CRITERIA_FIELD = MESSAGES.getString("TEXT_CRITERIA_FIELD");

    public static String TEXT_CRITERIA_NUMBER = MESSAGES.getString("TEXT_CRITERIA_NUMBER");
    public static String TEXT_CRITERIA_VALUE = MESSAGES.getString("TEXT_CRITERIA_VALUE");
    public static String TEXT_CRM_FIELD = MESSAGES.getString("TEXT_CRM_FIELD");
    public static String TEXT_CRM_FIELD_TYPE_CUSTOM = MESSAGES.getString("TEXT_CRM_FIELD_TYPE_CUSTOM");
    public static String TEXT_CRM_FIELD_TYPE_MAPPED = MESSAGES.getString("TEXT_CRM_FIELD_TYPE_MAPPED");
    public static String TEXT_CRM_FIELD_TYPE_SYSTEM = MESSAGES.getString("TEXT_CRM_FIELD_TYPE_SYSTEM");
    public static String TEXT_CRM_FIELD_VIEW_INVISIBLE = MESSAGES.getString("TEXT_CRM_FIELD_VIEW_INVISIBLE");
    public static String TEXT_CRM_FIELD_VIEW_LONG = MESSAGES.getString("TEXT_CRM_FIELD_VIEW_LONG");
    public static String TEXT_CRM_FIELD_VIEW_SHORT = MESSAGES.getString("TEXT_CRM_FIELD_VIEW_SHORT");
    public static String TEXT_CRM_FILTER = MESSAGES.getString("TEXT_CRM_FILTER");
    public static String TEXT_CRM_LOOKUP_CONDITION = MESSAGES.getString("TEXT_CRM_LOOKUP_CONDITION");
    public static String TEXT_CRM_MAPTYPE_ATTEMPTS_FOR_LAST_CAMPAIGN = MESSAGES.getString("TEXT_CRM_MAPTYPE_ATTEMPTS_FOR_LAST_CAMPAIGN");
    public static String TEXT_CRM_MAPTYPE_CREATED_DATE_TIME = MESSAGES.getString("TEXT_CRM_MAPTYPE_CREATED_DATE_TIME");
    public static String TEXT_CRM_MAPTYPE_LAST_AGENT = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_AGENT");
    public static String TEXT_CRM_MAPTYPE_LAST_AGENT_DISPOSITION = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_AGENT_DISPOSITION");
    public static String TEXT_CRM_MAPTYPE_LAST_AGENT_DISPOSITION_DATE_TIME = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_AGENT_DISPOSITION_DATE_TIME");
    public static String TEXT_CRM_MAPTYPE_LAST_ATTEMPTED_NUMBER = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_ATTEMPTED_NUMBER");
    /**
     * N1_N2_N3 is part of this key literal. Nothing in this class splits the name or picks out
     * numbers from it.
     */
    public static String TEXT_CRM_MAPTYPE_LAST_ATTEMPTED_NUMBER_N1_N2_N3 = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_ATTEMPTED_NUMBER_N1_N2_N3");
    public static String TEXT_CRM_MAPTYPE_LAST_CAMPAIGN = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_CAMPAIGN");
    public static String TEXT_CRM_MAPTYPE_LAST_DISPOSITION = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_DISPOSITION");
    public static String TEXT_CRM_MAPTYPE_LAST_DISPOSITION_DATE_TIME = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_DISPOSITION_DATE_TIME");
    public static String TEXT_CRM_MAPTYPE_LAST_LIST = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_LIST");
    public static String TEXT_CRM_MAPTYPE_LAST_MODIFIED_DATE_TIME = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_MODIFIED_DATE_TIME");
    public static String TEXT_CRM_MAPTYPE_LAST_SYSTEM_DISPOSITION = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_SYSTEM_DISPOSITION");
    public static String TEXT_CRM_MAPTYPE_LAST_SYSTEM_DISPOSITION_DATE_TIME = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_SYSTEM_DISPOSITION_DATE_TIME");
    public static String TEXT_CRM_REDIAL_NUMBER_TIMEOUT = MESSAGES.getString("TEXT_CRM_REDIAL_NUMBER_TIMEOUT");
    public static String TEXT_CRM_REDIAL_RECORD_TIMEOUT = MESSAGES.getString("TEXT_CRM_REDIAL_RECORD_TIMEOUT");
    public static String TEXT_CRM_UPDATE_ACTION = MESSAGES.getString("TEXT_CRM_UPDATE_ACTION");
    public static String TEXT_CRM_UPDATE_ACTIONS = MESSAGES.getString("TEXT_CRM_UPDATE_ACTIONS");
    public static String TEXT_CTI_WEB_SERVICES = MESSAGES.getString("TEXT_CTI_WEB_SERVICES");
    public static String TEXT_CURRENCY_TYPE = MESSAGES.getString("TEXT_CURRENCY_TYPE");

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

	public static String TEXT_ERROR_ICON_FILE_LENGTH_EXCEEDS_MAX_KB = MESSAGES.getString("TEXT_ERROR_ICON_FILE_LENGTH_EXCEEDS_MAX_KB");

	public static String TEXT_ERROR_ICON_FILE_NOT_FOUND = MESSAGES.getString("TEXT_ERROR_ICON_FILE_NOT_FOUND");

	public static String TEXT_ERROR_ICON_READ = MESSAGES.getString("TEXT_ERROR_ICON_READ");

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

	public static String TEXT_EWT_ANNOUNCEMENT_CAPTION = MESSAGES.getString("TEXT_EWT_ANNOUNCEMENT_CAPTION");

	public static String TEXT_EWT_DEFAULT_NAME = MESSAGES.getString("TEXT_EWT_DEFAULT_NAME");

	public static String TEXT_EWT_INTERVAL = MESSAGES.getString("TEXT_EWT_INTERVAL");

	public static String TEXT_EWT_INTERVAL_COLUMN = MESSAGES.getString("TEXT_EWT_INTERVAL_COLUMN");

	public static String TEXT_EXECUTION_MODE = MESSAGES.getString("TEXT_EXECUTION_MODE");

	public static String TEXT_EXIT_IN_CASE_PROMPT_EXCEPTION = MESSAGES.getString("TEXT_EXIT_IN_CASE_PROMPT_EXCEPTION");

	public static String TEXT_EXPIRATION_DATE_TIME = MESSAGES.getString("TEXT_EXPIRATION_DATE_TIME");

	public static String TEXT_EXPORTING_CRM_RECORDS = MESSAGES.getString("TEXT_EXPORTING_CRM_RECORDS");

	public static String TEXT_EXTENDED_STRATEGY_MODE = MESSAGES.getString("TEXT_EXTENDED_STRATEGY_MODE");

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

	public static String TEXT_FOREIGN_SCRIPT_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_FOREIGN_SCRIPT_MOUDLE_LONG_DESC");

	public static String TEXT_FORM_PARAMETER = MESSAGES.getString("TEXT_FORM_PARAMETER");

	public static String TEXT_FOUND_CRM_RECORDS = MESSAGES.getString("TEXT_FOUND_CRM_RECORDS");

	public static String TEXT_FOUND_IN_MODULE = MESSAGES.getString("TEXT_FOUND_IN_MODULE");

	public static String TEXT_FROM_DATE_TIME = MESSAGES.getString("TEXT_FROM_DATE_TIME");

	public static String TEXT_FTP_HOSTNAME = MESSAGES.getString("TEXT_FTP_HOSTNAME");

	public static String TEXT_FTP_PARAMETERS = MESSAGES.getString("TEXT_FTP_PARAMETERS");

	public static String TEXT_FTP_PASSWORD = MESSAGES.getString("TEXT_FTP_PASSWORD");

	public static String TEXT_FTP_USERNAME = MESSAGES.getString("TEXT_FTP_USERNAME");

	public static String TEXT_FUNCTION = MESSAGES.getString("TEXT_FUNCTION");

    public static String TEXT_FUNCTION_ARGUMENTS = MESSAGES.getString("TEXT_FUNCTION_ARGUMENTS");
    public static String TEXT_FUNCTION_TITLE = MESSAGES.getString("TEXT_FUNCTION_TITLE");
    public static String TEXT_GAST_DESCRIPTION = MESSAGES.getString("TEXT_GAST_DESCRIPTION");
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
    public static String TEXT_HINT_REWRITE_SETTING_CONSISTENCY = MESSAGES.getString("TEXT_HINT_REWRITE_SETTING_CONSISTENCY");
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
    /**
     * TEXT_IM_ACTION_CONTINUE, TEXT_IM_ACTION_EXIT and TEXT_IM_ACTION_REPROMPT are three separate
     * entries. The class holds their text, not any action.
     */
    public static String TEXT_IM_ACTION_CONTINUE = MESSAGES.getString("TEXT_IM_ACTION_CONTINUE");
    public static String TEXT_IM_ACTION_EXIT = MESSAGES.getString("TEXT_IM_ACTION_EXIT");
    public static String TEXT_IM_ACTION_REPROMPT = MESSAGES.getString("TEXT_IM_ACTION_REPROMPT");
    public static String TEXT_IM_CONF_DIALOG = MESSAGES.getString("TEXT_IM_CONF_DIALOG");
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
    public static String TEXT_LOAD_L360_SETTINGS = MESSAGES.getString("TEXT_LOAD_L360_SETTINGS");
    public static String TEXT_LOAD_NEGATIVE_AGENT_BEHAVIOUR_CRITERIA = MESSAGES.getString("TEXT_LOAD_NEGATIVE_AGENT_BEHAVIOUR_CRITERIA");
    public static String TEXT_LOAD_OTHER_PARAMETERS = MESSAGES.getString("TEXT_LOAD_OTHER_PARAMETERS");
    public static String TEXT_LOAD_SALESFORCE_SETTINGS = MESSAGES.getString("TEXT_LOAD_SALESFORCE_SETTINGS");
    public static String TEXT_LOAD_SAML_SETTINGS = MESSAGES.getString("TEXT_LOAD_SAML_SETTINGS");
    public static String TEXT_LOCALIZATION = MESSAGES.getString("TEXT_LOCALIZATION");
    public static String TEXT_LOCKED_USER = MESSAGES.getString("TEXT_LOCKED_USER");
    /**
     * TEXT_LOCKED_USER_WITH_DATETIME is stored as returned. No date is inserted here, so a caller
     * needing a filled-in time must format the text itself.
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
     * TEXT_MAX_CONNECTIONS_ALT is a key of its own next to TEXT_MAX_CONNECTIONS. The ALT suffix
     * does not make one a fallback for the other in this class.
     */
    public static String TEXT_MAX_CONNECTIONS_ALT = MESSAGES.getString("TEXT_MAX_CONNECTIONS_ALT");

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
    public static String TEXT_NPL_SERVICE_URL_PART = MESSAGES.getString("TEXT_NPL_SERVICE_URL_PART");
    /**
     * TEXT_NULL is an ordinary key. The field receives whatever getString returns for it, exactly
     * like its neighbours; the word in the name has no special handling here.
     */
    public static String TEXT_NULL = MESSAGES.getString("TEXT_NULL");
    /**
     * TEXT_NUMBER1, TEXT_NUMBER2 and TEXT_NUMBER3 are three independent keys. The trailing digits
     * do not index an array, and each must be read by name.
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
    public static String TEXT_PARAMS_OF_KEY_PERFORMNACE = MESSAGES.getString("TEXT_PARAMS_OF_KEY_PERFORMNACE");
    public static String TEXT_PARSING_METHOD_COLUMN = MESSAGES.getString("TEXT_PARSING_METHOD_COLUMN");
    public static String TEXT_PARSING_PARAMETERS = MESSAGES.getString("TEXT_PARSING_PARAMETERS");
    public static String TEXT_PASSWORD_CHANGED_NOTIFICATION_EMAILS = MESSAGES.getString("TEXT_PASSWORD_CHANGED_NOTIFICATION_EMAILS");
    public static String TEXT_PHONE_NUMBER = MESSAGES.getString("TEXT_PHONE_NUMBER");
    public static String TEXT_PIN = MESSAGES.getString("TEXT_PIN");
    public static String TEXT_PLAYING_PHONE_NUMBER = MESSAGES.getString("TEXT_PLAYING_PHONE_NUMBER");
    public static String TEXT_PLAY_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_PLAY_MOUDLE_LONG_DESC");
    public static String TEXT_PORT = MESSAGES.getString("TEXT_PORT");
    public static String TEXT_POSSIBLE_CRM_TEXT = MESSAGES.getString("TEXT_POSSIBLE_CRM_TEXT");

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
    public static String TEXT_QUERY_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_QUERY_MOUDLE_LONG_DESC");
    public static String TEXT_QUESTION_TEXT = MESSAGES.getString("TEXT_QUESTION_TEXT");
    public static String TEXT_QUEUE_CALLBACK_TIMEOUT = MESSAGES.getString("TEXT_QUEUE_CALLBACK_TIMEOUT");
    public static String TEXT_RANK = MESSAGES.getString("TEXT_RANK");
    public static String TEXT_RAW_CONTENT_TYPE = MESSAGES.getString("TEXT_RAW_CONTENT_TYPE");
    /**
     * TEXT_READY_TORECIEVE_CALLS and TEXT_READY_TORECIEVE_CALLS_OR_BUSY are two lookups. They must
     * keep their literals exactly as they are to keep reading the same entries.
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
    /**
     * TEXT_REGEXPGROUP, TEXT_REGEXP_BASED and the TEXT_REGEXP_* option names are text only. This
     * class compiles no pattern and sets no flags.
     */
    public static String TEXT_REGEXPGROUP = MESSAGES.getString("TEXT_REGEXPGROUP");
    public static String TEXT_REGEXP_BASED = MESSAGES.getString("TEXT_REGEXP_BASED");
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
     * The TEXT_RULE_UPLOAD_INTERRUPTION_REASON_* and TEXT_RULE_UPLOAD_STATE_* keys each read one
     * entry. No state is mapped to text here; callers pick the field that fits.
     */
    public static String TEXT_RULE_UPLOAD_INTERRUPTION_REASON_RUN_ERROR = MESSAGES.getString("TEXT_RULE_UPLOAD_INTERRUPTION_REASON_RUN_ERROR");
    public static String TEXT_RULE_UPLOAD_INTERRUPTION_REASON_UNKNOWN = MESSAGES.getString("TEXT_RULE_UPLOAD_INTERRUPTION_REASON_UNKNOWN");
    public static String TEXT_RULE_UPLOAD_INTERRUPTION_REASON_USER = MESSAGES.getString("TEXT_RULE_UPLOAD_INTERRUPTION_REASON_USER");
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
    public static String TEXT_SCC_RULE_ENGINE_SERVICE_URL_PART = MESSAGES.getString("TEXT_SCC_RULE_ENGINE_SERVICE_URL_PART");
    public static String TEXT_SCHEDULE = MESSAGES.getString("TEXT_SCHEDULE");
    public static String TEXT_SCHEDULED_DISABLED = MESSAGES.getString("TEXT_SCHEDULED_DISABLED");
    public static String TEXT_SCHEDULED_ENABLED = MESSAGES.getString("TEXT_SCHEDULED_ENABLED");

	public static String TEXT_SCHEDULED_OVERDUE =
		MESSAGES.getString("TEXT_SCHEDULED_OVERDUE");
	public static String TEXT_SCHEDULED_UPLOADS_COUNT =
		MESSAGES.getString("TEXT_SCHEDULED_UPLOADS_COUNT");
	public static String TEXT_SCHEDULES =
		MESSAGES.getString("TEXT_SCHEDULES");
	public static String TEXT_SCHEDULE_NAME =
		MESSAGES.getString("TEXT_SCHEDULE_NAME");
	public static String TEXT_SECONDS =
		MESSAGES.getString("TEXT_SECONDS");
	public static String TEXT_SELECTED_FILE =
		MESSAGES.getString("TEXT_SELECTED_FILE");
	public static String TEXT_SELECT_AVATAR =
		MESSAGES.getString("TEXT_SELECT_AVATAR");
	public static String TEXT_SELECT_CAMPAIGN_TYPE =
		MESSAGES.getString("TEXT_SELECT_CAMPAIGN_TYPE");
	public static String TEXT_SELECT_FIELDS =
		MESSAGES.getString("TEXT_SELECT_FIELDS");
	public static String TEXT_SELECT_FILES_5MB =
		MESSAGES.getString("TEXT_SELECT_FILES_5MB");
	public static String TEXT_SELECT_HTML_FILE_1MB =
		MESSAGES.getString("TEXT_SELECT_HTML_FILE_1MB");
	public static String TEXT_SELECT_ONE_VARIABLE =
		MESSAGES.getString("TEXT_SELECT_ONE_VARIABLE");
	public static String TEXT_SELECT_REGEXP_OPTIONS =
		MESSAGES.getString("TEXT_SELECT_REGEXP_OPTIONS");
	public static String TEXT_SELECT_REPORTS_TO_ADD =
		MESSAGES.getString("TEXT_SELECT_REPORTS_TO_ADD");
	public static String TEXT_SELECT_TITLED_PROMPT =
		MESSAGES.getString("TEXT_SELECT_TITLED_PROMPT");
	public static String TEXT_SELECT_VARIABLE =
		MESSAGES.getString("TEXT_SELECT_VARIABLE");
	public static String TEXT_SEND_DATA_TO_IVA =
		MESSAGES.getString("TEXT_SEND_DATA_TO_IVA");
	public static String TEXT_SEND_EMAIL_WHEN_UTILIZATION_THRESHOLD_REACHED =
		MESSAGES.getString("TEXT_SEND_EMAIL_WHEN_UTILIZATION_THRESHOLD_REACHED");
	/**
	 * TEXT_SEND_FILES_5MB is written on one line among the split ones. The layout differs, but it
	 * runs in the same pass and in the same way.
	 */
	public static String TEXT_SEND_FILES_5MB = MESSAGES.getString("TEXT_SEND_FILES_5MB");
	public static String TEXT_SEND_REPORT_TO =
		MESSAGES.getString("TEXT_SEND_REPORT_TO");
	public static String TEXT_SEND_TO_AGENT =
		MESSAGES.getString("TEXT_SEND_TO_AGENT");
	public static String TEXT_SEND_TO_VOICEMAIL =
		MESSAGES.getString("TEXT_SEND_TO_VOICEMAIL");
	public static String TEXT_SEND_TO_VOICEMAIL_IMMEDIATELY =
		MESSAGES.getString("TEXT_SEND_TO_VOICEMAIL_IMMEDIATELY");
	public static String TEXT_SEQUENCE_NUMBER =
		MESSAGES.getString("TEXT_SEQUENCE_NUMBER");
	public static String TEXT_SERVICE_LEVEL_PARAMS_DESCRIPTION =
		MESSAGES.getString("TEXT_SERVICE_LEVEL_PARAMS_DESCRIPTION");
	public static String TEXT_SETTING_EXTENSIONS_RANGE =
		MESSAGES.getString("TEXT_SETTING_EXTENSIONS_RANGE");
	public static String TEXT_SET_AGENT_ACCESS =
		MESSAGES.getString("TEXT_SET_AGENT_ACCESS");
	public static String TEXT_SET_DISPOSITIONS = MESSAGES.getString("TEXT_SET_DISPOSITIONS");
	public static String TEXT_SET_DNC_MOUDLE_LONG_DESC =
		MESSAGES.getString("TEXT_SET_DNC_MOUDLE_LONG_DESC");
	public static String TEXT_SET_IVR_SCRIPT_OWNERSHIP_TO =
		MESSAGES.getString("TEXT_SET_IVR_SCRIPT_OWNERSHIP_TO");
	public static String TEXT_SET_SUPERVISOR_ACCESS =
		MESSAGES.getString("TEXT_SET_SUPERVISOR_ACCESS");
	public static String TEXT_SET_TO = MESSAGES.getString("TEXT_SET_TO");
	public static String TEXT_SET_VARIABLE_MOUDLE_LONG_DESC =
		MESSAGES.getString("TEXT_SET_VARIABLE_MOUDLE_LONG_DESC");
	public static String TEXT_SET_VARIABLE_TO =
		MESSAGES.getString("TEXT_SET_VARIABLE_TO");
	public static String TEXT_SF_CONSUMER_KEY =
		MESSAGES.getString("TEXT_SF_CONSUMER_KEY");
	public static String TEXT_SF_CONSUMER_SECRET =
		MESSAGES.getString("TEXT_SF_CONSUMER_SECRET");
	public static String TEXT_SF_GW_AUTH_PROFILE =
		MESSAGES.getString("TEXT_SF_GW_AUTH_PROFILE");
	public static String TEXT_SF_GW_SETTINGS_SAVE =
		MESSAGES.getString("TEXT_SF_GW_SETTINGS_SAVE");
	public static String TEXT_SF_SECURITY_TOKEN =
		MESSAGES.getString("TEXT_SF_SECURITY_TOKEN");
	public static String TEXT_SHORTCUT_IN_FOREIGN =
		MESSAGES.getString("TEXT_SHORTCUT_IN_FOREIGN");
	public static String TEXT_SHORT_ACW_TIME =
		MESSAGES.getString("TEXT_SHORT_ACW_TIME");
	public static String TEXT_SHORT_CALL_DURATION =
		MESSAGES.getString("TEXT_SHORT_CALL_DURATION");
	public static String TEXT_SHOWING_N_TO_M_OF_K_LOG_MESSAGES =
		MESSAGES.getString("TEXT_SHOWING_N_TO_M_OF_K_LOG_MESSAGES");
	public static String TEXT_SHOWING_N_TO_M_OF_K_LOG_MESSAGES_WITH_SKIPPED =
		MESSAGES.getString("TEXT_SHOWING_N_TO_M_OF_K_LOG_MESSAGES_WITH_SKIPPED");
	public static String TEXT_SHOW_DIAL_ATTEMPTS =
		MESSAGES.getString("TEXT_SHOW_DIAL_ATTEMPTS");
	public static String TEXT_SKILL_TRANSFER_MOUDLE_LONG_DESC =
		MESSAGES.getString("TEXT_SKILL_TRANSFER_MOUDLE_LONG_DESC");
	public static String TEXT_SKILL_TRANSFER_OPTIONS =
		MESSAGES.getString("TEXT_SKILL_TRANSFER_OPTIONS");
	public static String TEXT_SKILL_VOICEMAIL_PARAMETERS =
		MESSAGES.getString("TEXT_SKILL_VOICEMAIL_PARAMETERS");
	public static String TEXT_SKIP_DISPOSITIONS =
		MESSAGES.getString("TEXT_SKIP_DISPOSITIONS");
	public static String TEXT_SMART_MAPPING_TOOL_TIP =
		MESSAGES.getString("TEXT_SMART_MAPPING_TOOL_TIP");
	public static String TEXT_SOURCE = MESSAGES.getString("TEXT_SOURCE");
	public static String TEXT_SOURCE_ADVANCED_CONNECTOR =
		MESSAGES.getString("TEXT_SOURCE_ADVANCED_CONNECTOR");
	public static String TEXT_SOURCE_CAMPAIGN =
		MESSAGES.getString("TEXT_SOURCE_CAMPAIGN");
	public static String TEXT_SOURCE_CONNECTOR =
		MESSAGES.getString("TEXT_SOURCE_CONNECTOR");
	public static String TEXT_SOURCE_DISPOSITION =
		MESSAGES.getString("TEXT_SOURCE_DISPOSITION");
	public static String TEXT_SOURCE_PROFILE =
		MESSAGES.getString("TEXT_SOURCE_PROFILE");
	public static String TEXT_SOURCE_UNDEFINED =
		MESSAGES.getString("TEXT_SOURCE_UNDEFINED");
	public static String TEXT_SOURCE_WORKFLOW =
		MESSAGES.getString("TEXT_SOURCE_WORKFLOW");
	public static String TEXT_SPECIFY_CRM_FILTER =
		MESSAGES.getString("TEXT_SPECIFY_CRM_FILTER");
	public static String TEXT_SPECIFY_DAYS_AND_TIMES =
		MESSAGES.getString("TEXT_SPECIFY_DAYS_AND_TIMES");
	public static String TEXT_START_AFTER =
		MESSAGES.getString("TEXT_START_AFTER");
	public static String TEXT_START_FROM_DAY =
		MESSAGES.getString("TEXT_START_FROM_DAY");
	public static String TEXT_START_IP_ADDRESS =
		MESSAGES.getString("TEXT_START_IP_ADDRESS");
	public static String TEXT_START_ON = MESSAGES.getString("TEXT_START_ON");
	public static String TEXT_START_ON_HANGUP_MOUDLE_LONG_DESC =
		MESSAGES.getString("TEXT_START_ON_HANGUP_MOUDLE_LONG_DESC");
	public static String TEXT_STATE_DIALING_RULES =
		MESSAGES.getString("TEXT_STATE_DIALING_RULES");
	public static String TEXT_STATE_DIALING_RULES_NOTE =
		MESSAGES.getString("TEXT_STATE_DIALING_RULES_NOTE");
	public static String TEXT_STATE_DIALING_RULES_SELECTED =
		MESSAGES.getString("TEXT_STATE_DIALING_RULES_SELECTED");
	public static String TEXT_STATE_PROVINCE =
		MESSAGES.getString("TEXT_STATE_PROVINCE");
	public static String TEXT_STATUS_CODE =
		MESSAGES.getString("TEXT_STATUS_CODE");
	public static String TEXT_STATUS_CODE_DESCRIPTION =
		MESSAGES.getString("TEXT_STATUS_CODE_DESCRIPTION");
	public static String TEXT_STATUS_CODE_FROM =
		MESSAGES.getString("TEXT_STATUS_CODE_FROM");
	/**
	 * The extra indentation on the continuation line of TEXT_STATUS_CODE_TO has no effect. The
	 * statement is still one inline initializer like its neighbours.
	 */
	public static String TEXT_STATUS_CODE_TO =
			MESSAGES.getString("TEXT_STATUS_CODE_TO");
	public static String TEXT_STORE_CALLBACK_NUMBER_IN =
		MESSAGES.getString("TEXT_STORE_CALLBACK_NUMBER_IN");
	public static String TEXT_STYLESHEET =
		MESSAGES.getString("TEXT_STYLESHEET");
	public static String TEXT_SUCCESS = MESSAGES.getString("TEXT_SUCCESS");
	public static String TEXT_SURVEY_CAMPAIGN =
		MESSAGES.getString("TEXT_SURVEY_CAMPAIGN");
	public static String TEXT_SURVEY_CONDITION =
		MESSAGES.getString("TEXT_SURVEY_CONDITION");
	public static String TEXT_SURVEY_DESCRIPTION =
		MESSAGES.getString("TEXT_SURVEY_DESCRIPTION");
	public static String TEXT_SURVEY_NAME =
		MESSAGES.getString("TEXT_SURVEY_NAME");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_CALLS_IN_QUEUE =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_CALLS_IN_QUEUE");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_LOGGED_IN =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_LOGGED_IN");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_LONGEST_QT =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_LONGEST_QT");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_ON_CALL =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_ON_CALL");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_QUEUE_CB =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_QUEUE_CB");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_READY_FOR_CALLS =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_READY_FOR_CALLS");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_TIME_RANGE =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_TIME_RANGE");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_AVG_HANDLE_TIME =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_AVG_HANDLE_TIME");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_AVG_SPEED_OF_ANSWER =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_AVG_SPEED_OF_ANSWER");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_CALLS_ABANDONED =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_CALLS_ABANDONED");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_CAMPAIGN =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_CAMPAIGN");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_DROP_CALL_PERCENTAGE =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_DROP_CALL_PERCENTAGE");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_FIRST_CALL_RESOLUTION =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_FIRST_CALL_RESOLUTION");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_SERVICE_LEVEL =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_SERVICE_LEVEL");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_TOTAL_CALLS =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_TOTAL_CALLS");
	public static String TEXT_SYSINFO_ATTR_EWT =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_EWT");
	public static String TEXT_SYSINFO_ATTR_SKILL_ACTIVE =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_SKILL_ACTIVE");
	public static String TEXT_SYSINFO_ATTR_SKILL_MODULE_NAME =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_SKILL_MODULE_NAME");
	public static String TEXT_SYSINFO_ATTR_SKILL_NAME =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_SKILL_NAME");
	public static String TEXT_SYSINFO_ATTR_USER_EXTENSION =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_USER_EXTENSION");
	public static String TEXT_SYSINFO_ATTR_USER_FIRST_NAME =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_USER_FIRST_NAME");
	public static String TEXT_SYSINFO_ATTR_USER_LAST_NAME =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_USER_LAST_NAME");
	public static String TEXT_SYSINFO_ATTR_USER_PERMISSION =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_USER_PERMISSION");
	public static String TEXT_SYSINFO_ATTR_USER_ROLE =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_USER_ROLE");
	public static String TEXT_SYSINFO_ATTR_USER_SKILL =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_USER_SKILL");
	public static String TEXT_SYSINFO_ATTR_WEB_ANALYTICS_CLIENT_ID =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_WEB_ANALYTICS_CLIENT_ID");
	public static String TEXT_SYSINFO_ATTR_WEB_ANALYTICS_CLIENT_SECRET =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_WEB_ANALYTICS_CLIENT_SECRET");
	public static String TEXT_SYSINFO_ATTR_WEB_ANALYTICS_PARTNER =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_WEB_ANALYTICS_PARTNER");
	public static String TEXT_SYSINFO_MODULE_DESCRIPTION =
		MESSAGES.getString("TEXT_SYSINFO_MODULE_DESCRIPTION");
	public static String TEXT_SYSOBJECT_ACD_STATS =
		MESSAGES.getString("TEXT_SYSOBJECT_ACD_STATS");
	public static String TEXT_SYSOBJECT_CAMPAIGN_STATS =
		MESSAGES.getString("TEXT_SYSOBJECT_CAMPAIGN_STATS");
	public static String TEXT_SYSOBJECT_RECORDINGS =
		MESSAGES.getString("TEXT_SYSOBJECT_RECORDINGS");
	public static String TEXT_SYSOBJECT_SKILLS =
		MESSAGES.getString("TEXT_SYSOBJECT_SKILLS");
	public static String TEXT_SYSOBJECT_SKILL_TRANSFER_MODULE =
		MESSAGES.getString("TEXT_SYSOBJECT_SKILL_TRANSFER_MODULE");
	public static String TEXT_SYSOBJECT_USERS =
		MESSAGES.getString("TEXT_SYSOBJECT_USERS");
	public static String TEXT_SYSOBJECT_WEB_ANALYTICS =
		MESSAGES.getString("TEXT_SYSOBJECT_WEB_ANALYTICS");
	public static String TEXT_SYSTEM_DISPOSITIONS =
		MESSAGES.getString("TEXT_SYSTEM_DISPOSITIONS");
	public static String TEXT_SYSTEM_DISPOSITIONS_NODE =
		MESSAGES.getString("TEXT_SYSTEM_DISPOSITIONS_NODE");
	public static String TEXT_SYSTEM_DISPOSITIONS_NODE_DESCRIPTION =
		MESSAGES.getString("TEXT_SYSTEM_DISPOSITIONS_NODE_DESCRIPTION");
	public static String TEXT_SYSTEM_OBJECT =
		MESSAGES.getString("TEXT_SYSTEM_OBJECT");
	public static String TEXT_SYS_INFO_MOUDLE_LONG_DESC =
		MESSAGES.getString("TEXT_SYS_INFO_MOUDLE_LONG_DESC");
	public static String TEXT_TAG = MESSAGES.getString("TEXT_TAG");
	public static String TEXT_TARGET = MESSAGES.getString("TEXT_TARGET");
	public static String TEXT_TASK_COMPLETED_WITH_ERROR_OR_CANCELLED =
		MESSAGES.getString("TEXT_TASK_COMPLETED_WITH_ERROR_OR_CANCELLED");
	public static String TEXT_TCPA_CONSENT =
		MESSAGES.getString("TEXT_TCPA_CONSENT");
	public static String TEXT_TCPA_CONSENT_TEXT =
		MESSAGES.getString("TEXT_TCPA_CONSENT_TEXT");
	public static String TEXT_TEMPLATE_NAME =
		MESSAGES.getString("TEXT_TEMPLATE_NAME");
	public static String TEXT_TEST_AUTH_PROFILE_ACTION =
		MESSAGES.getString("TEXT_TEST_AUTH_PROFILE_ACTION");
	public static String TEXT_TEXT_ALIGN = MESSAGES.getString("TEXT_TEXT_ALIGN");
	public static String TEXT_THIS_DAY = MESSAGES.getString("TEXT_THIS_DAY");
	public static String TEXT_TIMEOUT = MESSAGES.getString("TEXT_TIMEOUT");
	public static String TEXT_TIMEOUTS = MESSAGES.getString("TEXT_TIMEOUTS");
	public static String TEXT_TIMEOUT_DEFAULT_VALUE =
		MESSAGES.getString("TEXT_TIMEOUT_DEFAULT_VALUE");
	public static String TEXT_TIMERANGE_DAY =
		MESSAGES.getString("TEXT_TIMERANGE_DAY");
	public static String TEXT_TIMERANGE_HOUR =
		MESSAGES.getString("TEXT_TIMERANGE_HOUR");
	public static String TEXT_TIMERANGE_LIFETIME =
		MESSAGES.getString("TEXT_TIMERANGE_LIFETIME");
	public static String TEXT_TIMERANGE_MONTH =
		MESSAGES.getString("TEXT_TIMERANGE_MONTH");
	public static String TEXT_TIMERANGE_WEEK =
		MESSAGES.getString("TEXT_TIMERANGE_WEEK");
	public static String TEXT_TIME_ZONE_ASSIGNMENT =
		MESSAGES.getString("TEXT_TIME_ZONE_ASSIGNMENT");

    public static String TEXT_TIME_ZONE_DIALING_NOTE;
    public static String TEXT_TO_DATE_TIME;
    public static String TEXT_TRANSCRIPTS_FILE_NAME_PATTERN;
    public static String TEXT_TRANSFER;
    public static String TEXT_TRIGGER_ON_CALL_EVENT;
    public static String TEXT_TRUSTED_CERTIFICATES;
    public static String TEXT_TYPE_HERE_TO_FILTER;
    public static String TEXT_TYPE_OF_UPDATE;
    public static String TEXT_UNEDITABLE_IVR_SCRIPT_OWNER_NAME;
    public static String TEXT_UNIFIED_COMMUNICATION_ID;
    public static String TEXT_UNIFIED_COMMUNICATION_SETTINGS_SAVE;
    public static String TEXT_UNIFIED_COMMUNICATION_SYSTEMS;
    public static String TEXT_UNIVERSAL_WF_SESSIONS;
    public static String TEXT_UNKNOWN_AUTH_REASON;
    public static String TEXT_UNKNOWN_AUTH_TYPE;
    public static String TEXT_UNKNOWN_DISPOSITION;
    public static String TEXT_UPDATESYSINFO_MODULE_DESCRIPTION;
    public static String TEXT_UPDATE_EXISTING_CRM;
    public static String TEXT_UPDATE_REASON_CODE;
    public static String TEXT_UPDATE_RECORDS;
    public static String TEXT_UPDATE_SAML_SETTINGS;
    public static String TEXT_UPDATE_STATE;
    public static String TEXT_UPDATE_STATISTICS_IN_PROGRESS;
    public static String TEXT_UPDATE_SYS_INFO_MOUDLE_LONG_DESC;
    public static String TEXT_UPDATE_TYPE;
    public static String TEXT_UPLOADED_FILES;
    public static String TEXT_UPLOADED_TEMPLATES;
    public static String TEXT_UPLOADING_DATA_FOR_UPDATE;
    public static String TEXT_UPLOAD_RULES;
    public static String TEXT_URL_PART;
    public static String TEXT_USER_CAN_ACCESS_SELECTED_CLIENT;
    public static String TEXT_USER_CAN_CREATE_CHAT_CONF_WITH;
    public static String TEXT_USER_CAN_TRANSFER_CHATS_TO;
    public static String TEXT_USER_CAN_TRANSFER_EMAILS_TO;
    public static String TEXT_USER_CAN_TRANSFER_SOCIAL_TO;
    public static String TEXT_USER_PROFILES;
    public static String TEXT_USE_AUTH_PROFILE;
    public static String TEXT_USE_CONTACTS_STATE;
    public static String TEXT_USE_CONTACTS_STATE_LOOKUP_BY_PHONE_NUMBER;
    public static String TEXT_USE_CONTACTS_STATE_LOOKUP_BY_ZIP;
    public static String TEXT_USE_ENHANCED_LOGGING;
    public static String TEXT_USE_PHONE_NUMBER_AREA_CODE;
    public static String TEXT_USE_SELECTED_UNIFIED_COMMUNICATION_SYSTEM;
    public static String TEXT_USE_STATE;
    public static String TEXT_USE_USER_KEY;
    public static String TEXT_USE_WINDOWS_NAMING_CONVENTIONS;
    public static String TEXT_USE_ZIP_POSTAL_CODE;
    public static String TEXT_UTILIZATION_THRESHOLD;
    public static String TEXT_VALIDATE;
    public static String TEXT_VALUE;
    public static String TEXT_VALUE_ASSIGNED_BY_CURRENT_SCRIPT;
    public static String TEXT_VALUE_OR_CURRENT_SCRIPT_VARIABLE;
    public static String TEXT_VALUE_VARIABLE;
    public static String TEXT_VARIABLE;
    public static String TEXT_VARIABLE_TO_SAVE_VAL;
    public static String TEXT_VARIABLE_TYPE;
    public static String TEXT_VARIABLE_VALUE;
    public static String TEXT_VERINT_ENABLE_ADVANCED_DESKTOP_ANALYTICS;
    public static String TEXT_VERINT_ENABLE_ANALYTICS_DRIVEN_QUALITY;
    public static String TEXT_VERINT_ENABLE_CALL_RECORDING;
    public static String TEXT_VERINT_ENABLE_PERFORMANCE_MANAGEMENT;
    public static String TEXT_VERINT_ENABLE_QUALITY_MONITORING;
    public static String TEXT_VERINT_ENABLE_SCREEN_RECORDING;
    public static String TEXT_VERINT_ENABLE_SPEECH_ANALYTICS;
    public static String TEXT_VERINT_ENABLE_WORKFORCE_MANAGEMENT;
    public static String TEXT_VERINT_SCREEN_RECORDING_IDENT;
    public static String TEXT_VERINT_SEND_TO_VERINT;
    public static String TEXT_VERTICAL_DIALING_MODE;
    public static String TEXT_VIDEO;
    public static String TEXT_VIEW_TYPE;
    public static String TEXT_VISIBLE_DATA_FIELDS;
    public static String TEXT_VISUALIZATION_PARTNER;
    public static String TEXT_VISUALIZATION_SETTINGS_SAVE;
    public static String TEXT_VISUALIZATION_URL;
    public static String TEXT_VIVR_SESSIONS;
    public static String TEXT_VIVR_URL;
    public static String TEXT_VM_TRANSFER_MOUDLE_LONG_DESC;
    public static String TEXT_VOICEMAILS;
    public static String TEXT_VOICEMAIL_ACCEPTANCE_TIMEOUT;
    public static String TEXT_VOICEMAIL_BOX_TYPE;
    public static String TEXT_VOICE_LINES;
    public static String TEXT_WAIT_STARTING_CONNECTOR;
    public static String TEXT_WARNING_FOR_SET_NAME_TO_SESSION_ID;
    public static String TEXT_WEB_ANALYTICS_AUTHENTICATION;
    public static String TEXT_WEB_ANALYTICS_PARTNER;
    public static String TEXT_WEB_ANALYTICS_SAVE;
    public static String TEXT_WEB_MAX_INACTIVITY_TIME;
    public static String TEXT_WEB_PAGE_SECURITY;
    public static String TEXT_WEB_SAVE;
    public static String TEXT_WEB_WARN_TIME_BEFORE_SESSION_EXPIRES;
    public static String TEXT_X_FRAME_OPTIONS_HEADER;
    public static String TITLE_ADD_EDIT_EMAIL_ADDRESS;
    public static String TITLE_ADD_RECORDS_TO_CRM;
    public static String TITLE_ADD_RECORDS_TO_LIST;
    public static String TITLE_ANI_FOR_OUTBOUND_CALLS;
    public static String TITLE_ANI_FOR_QUEUE_CALLBACKS;
    public static String TITLE_ANI_FOR_TRANSFERS_AND_CONFERENCES;
    public static String TITLE_ATTACHMENTS;
    public static String TITLE_CAMPAIGN_DISPOSITION_UPDATE;
    public static String TITLE_CSS_UPLOAD;
    public static String TITLE_DELIVERING_VOICEMAILS;
    public static String TITLE_DESCRIPTION;
    public static String TITLE_DIALING_SCHEDULE;
    public static String TITLE_DISPLAYED_FROM_ADDRESS;
    public static String TITLE_EMAIL_SUBJECT;
    public static String TITLE_EVENT_LOG_WINDOW;
    public static String TITLE_EXPORT_TO_LIST;
    public static String TITLE_FILE_NAME;
    public static String TITLE_FILE_SIZE;
    public static String TITLE_FILTERING_OPTIONS;
    public static String TITLE_IMPORT_CRM_WIZARD;
    public static String TITLE_IMPORT_LIST_WIZARD;
    public static String TITLE_KEEPING_VOICEMAILS;
    public static String TITLE_LOAD_FROM_FILE;
    public static String TITLE_MAPPING_TEMPLATES;
    public static String TITLE_NEW_CRM;
    public static String TITLE_PAGE;
    public static String TITLE_PWD_BLACKLIST_PASSWORD_RESTRICTIONS;
    public static String TITLE_QUEUE_CALLBACK;
    public static String TITLE_REMOVE_RECORDS_FROM_CRM;
    public static String TITLE_REMOVE_RECORDS_FROM_LIST;
    public static String TITLE_REPLY_TO_ADDRESS;
    public static String TITLE_SCHEDULES_FOR;
    public static String TITLE_SELECT_ATTACHMENTS;
    public static String TITLE_SELECT_AVAILABLE_DNISS;
    public static String TITLE_SELECT_CRM_FIELDS;
    public static String TITLE_SELECT_DISPOSITION;
    public static String TITLE_SELECT_FILE;
    public static String TITLE_SELECT_RECORD;
    public static String TITLE_SELECT_SMS_NUMBER;
    public static String TITLE_SELECT_TEMPLATE;
    public static String TITLE_SEND_EMAIL_TO;
    public static String TITLE_TEMPLATE_TO_USE;
    public static String TITLE_TEXT;
    public static String TITLE_TTS_BUILDER;
    public static String TITLE_TTS_VAR_CREATION;
    public static String TITLE_TTS_VAR_RECEIVING;
    public static String TITLE_UPDATE_CAMPAIGNS_DISPOSITIONS;
    public static String TITLE_UPDATE_CAMPAIGN_DISPOSITIONS;
    public static String TITLE_VOICEMAIL_ACTIONS;
    public static String TXT_IMPORT_RECORDS_FROM_FILE;
    public static String UI_IVR_ESTIMATED_WAIT_TIME;
    public static String UI_QUOTED_STRING;
    public static String USE_VIVR_SETTING;

    static {
        ACTION_ADD_AGENT_GROUP = MESSAGES.getString("ACTION_ADD_AGENT_GROUP");
        ACTION_ADD_AUDIO_PROMPT = MESSAGES.getString("ACTION_ADD_AUDIO_PROMPT");
        ACTION_ADD_AUTORULE = MESSAGES.getString("ACTION_ADD_AUTORULE");
        ACTION_ADD_BREAK = MESSAGES.getString("ACTION_ADD_BREAK");
        ACTION_ADD_CAV = MESSAGES.getString("ACTION_ADD_CAV");
        ACTION_ADD_CAV_LIST = MESSAGES.getString("ACTION_ADD_CAV_LIST");
        ACTION_ADD_CONSTANT = MESSAGES.getString("ACTION_ADD_CONSTANT");
        ACTION_ADD_CRM = MESSAGES.getString("ACTION_ADD_CRM");
        ACTION_ADD_EM = MESSAGES.getString("ACTION_ADD_EM");
        ACTION_ADD_EMPHASIS = MESSAGES.getString("ACTION_ADD_EMPHASIS");
        ACTION_ADD_EWT_ANNOUNCEMENT = MESSAGES.getString("ACTION_ADD_EWT_ANNOUNCEMENT");
        ACTION_ADD_FIELD = MESSAGES.getString("ACTION_ADD_FIELD");
        ACTION_ADD_FILE = MESSAGES.getString("ACTION_ADD_FILE");
        ACTION_ADD_FILES = MESSAGES.getString("ACTION_ADD_FILES");
        ACTION_ADD_FILE_FROM_VARIABLE = MESSAGES.getString("ACTION_ADD_FILE_FROM_VARIABLE");
        ACTION_ADD_HEADING = MESSAGES.getString("ACTION_ADD_HEADING");
        ACTION_ADD_IMAGE = MESSAGES.getString("ACTION_ADD_IMAGE");
        ACTION_ADD_INFO = MESSAGES.getString("ACTION_ADD_INFO");
        ACTION_ADD_LANGUAGE = MESSAGES.getString("ACTION_ADD_LANGUAGE");
        ACTION_ADD_MAPPING_ITEM = MESSAGES.getString("ACTION_ADD_MAPPING_ITEM");
        ACTION_ADD_MARK = MESSAGES.getString("ACTION_ADD_MARK");
        ACTION_ADD_MENU_ITEM = MESSAGES.getString("ACTION_ADD_MENU_ITEM");
        ACTION_ADD_PARAGRAPH = MESSAGES.getString("ACTION_ADD_PARAGRAPH");
        ACTION_ADD_PAUSE = MESSAGES.getString("ACTION_ADD_PAUSE");
        ACTION_ADD_PREDEFINED_PROMPT = MESSAGES.getString("ACTION_ADD_PREDEFINED_PROMPT");
        ACTION_ADD_PROSODY = MESSAGES.getString("ACTION_ADD_PROSODY");
        ACTION_ADD_QUESTION = MESSAGES.getString("ACTION_ADD_QUESTION");
        ACTION_ADD_REASON_CODE = MESSAGES.getString("ACTION_ADD_REASON_CODE");
        ACTION_ADD_SELECTED_FILES = MESSAGES.getString("ACTION_ADD_SELECTED_FILES");
        ACTION_ADD_SENTENCE = MESSAGES.getString("ACTION_ADD_SENTENCE");
        ACTION_ADD_SMALL = MESSAGES.getString("ACTION_ADD_SMALL");
        ACTION_ADD_SPAN = MESSAGES.getString("ACTION_ADD_SPAN");
        ACTION_ADD_STRONG = MESSAGES.getString("ACTION_ADD_STRONG");
        ACTION_ADD_SUB = MESSAGES.getString("ACTION_ADD_SUB");
        ACTION_ADD_SUP = MESSAGES.getString("ACTION_ADD_SUP");
        ACTION_ADD_TEXT = MESSAGES.getString("ACTION_ADD_TEXT");
        ACTION_ADD_TO_DNC_LIST = MESSAGES.getString("ACTION_ADD_TO_DNC_LIST");
        ACTION_ADD_TTS = MESSAGES.getString("ACTION_ADD_TTS");
        ACTION_ADD_USER_PROFILE = MESSAGES.getString("ACTION_ADD_USER_PROFILE");
        ACTION_ADD_VARIABLE = MESSAGES.getString("ACTION_ADD_VARIABLE");
        ACTION_ADD_VISUAL_PROMPT = MESSAGES.getString("ACTION_ADD_VISUAL_PROMPT");
        ACTION_ADD_VOICE = MESSAGES.getString("ACTION_ADD_VOICE");
        ACTION_ADVANCED_NODE = MESSAGES.getString("ACTION_ADVANCED_NODE");
        ACTION_APPLY_STATE_DIALING_RULES = MESSAGES.getString("ACTION_APPLY_STATE_DIALING_RULES");
        ACTION_APPLY_TEMPLATE = MESSAGES.getString("ACTION_APPLY_TEMPLATE");
        ACTION_AR_EDIT = MESSAGES.getString("ACTION_AR_EDIT");
        ACTION_AR_REMOVE = MESSAGES.getString("ACTION_AR_REMOVE");
        ACTION_CANCEL_REUPLOAD = MESSAGES.getString("ACTION_CANCEL_REUPLOAD");
        ACTION_CANCEL_UPDATE = MESSAGES.getString("ACTION_CANCEL_UPDATE");
        ACTION_CHECK_DNC = MESSAGES.getString("ACTION_CHECK_DNC");
        ACTION_CLEAR_MAPPING = MESSAGES.getString("ACTION_CLEAR_MAPPING");
        ACTION_CONFIGURE = MESSAGES.getString("ACTION_CONFIGURE");
        ACTION_CONVERT_PROMPT = MESSAGES.getString("ACTION_CONVERT_PROMPT");
        ACTION_CREATE_OBJECT_DUPLICATE = MESSAGES.getString("ACTION_CREATE_OBJECT_DUPLICATE");
        ACTION_CREATE_SCHEDULE = MESSAGES.getString("ACTION_CREATE_SCHEDULE");
        ACTION_CUSTOM_TAG = MESSAGES.getString("ACTION_CUSTOM_TAG");
        ACTION_DELETE_CALLBACKS = MESSAGES.getString("ACTION_DELETE_CALLBACKS");
        ACTION_DELETE_LANGUAGE = MESSAGES.getString("ACTION_DELETE_LANGUAGE");
        ACTION_DEL_CAV = MESSAGES.getString("ACTION_DEL_CAV");
        ACTION_DEL_CAV_LIST = MESSAGES.getString("ACTION_DEL_CAV_LIST");
        ACTION_DOMAIN_DEFAULTS = MESSAGES.getString("ACTION_DOMAIN_DEFAULTS");
        ACTION_DOWNLOAD = MESSAGES.getString("ACTION_DOWNLOAD");
        ACTION_EDIT_CRM = MESSAGES.getString("ACTION_EDIT_CRM");
        ACTION_EDIT_FILE = MESSAGES.getString("ACTION_EDIT_FILE");
        ACTION_EDIT_PAUSE = MESSAGES.getString("ACTION_EDIT_PAUSE");
        ACTION_EDIT_SCHEDULE = MESSAGES.getString("ACTION_EDIT_SCHEDULE");
        ACTION_EDIT_VARIABLE = MESSAGES.getString("ACTION_EDIT_VARIABLE");
        ACTION_EXPORT_CRM = MESSAGES.getString("ACTION_EXPORT_CRM");
        ACTION_IMPORT_NUMBER_DNC = MESSAGES.getString("ACTION_IMPORT_NUMBER_DNC");
        ACTION_INTERNAL_CALL_TRANSFER_TIMED_OUT_INTERNAL_CALLS_TO_SKILL_VM = MESSAGES.getString("ACTION_INTERNAL_CALL_TRANSFER_TIMED_OUT_INTERNAL_CALLS_TO_SKILL_VM");
        ACTION_IVRBUILDER = MESSAGES.getString("ACTION_IVRBUILDER");
        ACTION_IVR_DEBUGGER_SET_PARAMS_AND_START = MESSAGES.getString("ACTION_IVR_DEBUGGER_SET_PARAMS_AND_START");
        ACTION_IVR_DEBUGGER_START_IN_BROWSER = MESSAGES.getString("ACTION_IVR_DEBUGGER_START_IN_BROWSER");
        ACTION_IVR_SHOW_MODULE_LABELS = MESSAGES.getString("ACTION_IVR_SHOW_MODULE_LABELS");
        ACTION_LOAD_SELECTED_IMAGE = MESSAGES.getString("ACTION_LOAD_SELECTED_IMAGE");
        ACTION_LOAD_SELECTED_PROMPT = MESSAGES.getString("ACTION_LOAD_SELECTED_PROMPT");
        ACTION_LOOKUP_CRM = MESSAGES.getString("ACTION_LOOKUP_CRM");
        ACTION_MAPPING_TEMPLATES = MESSAGES.getString("ACTION_MAPPING_TEMPLATES");
        ACTION_MOVE_CALLBACKS_TO_CAMPAIGN = MESSAGES.getString("ACTION_MOVE_CALLBACKS_TO_CAMPAIGN");
        ACTION_NEW_FUNCTION = MESSAGES.getString("ACTION_NEW_FUNCTION");
        ACTION_OPTIONS_PLAY_AUDIO_ON_INCOMING_MESSAGE = MESSAGES.getString("ACTION_OPTIONS_PLAY_AUDIO_ON_INCOMING_MESSAGE");
        ACTION_PAUSE_ALL_UPLOADS = MESSAGES.getString("ACTION_PAUSE_ALL_UPLOADS");
        ACTION_PLEASE_SELECT_CAMPAIGN = MESSAGES.getString("ACTION_PLEASE_SELECT_CAMPAIGN");
        ACTION_PLEASE_SELECT_DISPO = MESSAGES.getString("ACTION_PLEASE_SELECT_DISPO");
        ACTION_PLEASE_SELECT_LIST = MESSAGES.getString("ACTION_PLEASE_SELECT_LIST");
        ACTION_PLEASE_SELECT_PROFILE = MESSAGES.getString("ACTION_PLEASE_SELECT_PROFILE");
        ACTION_PREVIEW = MESSAGES.getString("ACTION_PREVIEW");
        ACTION_PROMPTS_FOR_ALL_CHANNELS = MESSAGES.getString("ACTION_PROMPTS_FOR_ALL_CHANNELS");
        ACTION_PWD_BLACKLIST_DOWNLOAD = MESSAGES.getString("ACTION_PWD_BLACKLIST_DOWNLOAD");
        ACTION_REMOVE = MESSAGES.getString("ACTION_REMOVE");
        ACTION_REMOVE_AGENT_GROUP = MESSAGES.getString("ACTION_REMOVE_AGENT_GROUP");
        ACTION_REMOVE_CRM = MESSAGES.getString("ACTION_REMOVE_CRM");
        ACTION_REMOVE_FROM_DNC_LIST = MESSAGES.getString("ACTION_REMOVE_FROM_DNC_LIST");
        ACTION_REMOVE_NUMBERS_FROM_DNC = MESSAGES.getString("ACTION_REMOVE_NUMBERS_FROM_DNC");
        ACTION_REMOVE_REASON_CODES = MESSAGES.getString("ACTION_REMOVE_REASON_CODES");
        ACTION_REMOVE_SCHEDULE = MESSAGES.getString("ACTION_REMOVE_SCHEDULE");
        ACTION_REMOVE_SELECTED = MESSAGES.getString("ACTION_REMOVE_SELECTED");
        ACTION_REMOVE_USER_PROFILE = MESSAGES.getString("ACTION_REMOVE_USER_PROFILE");
        ACTION_RENAME = MESSAGES.getString("ACTION_RENAME");
        ACTION_RESET = MESSAGES.getString("ACTION_RESET");
        ACTION_RESUME_ALL_UPLOADS = MESSAGES.getString("ACTION_RESUME_ALL_UPLOADS");
        ACTION_REUPLOAD = MESSAGES.getString("ACTION_REUPLOAD");
        ACTION_SAVE_CRM = MESSAGES.getString("ACTION_SAVE_CRM");
        ACTION_SAVE_FOR_CAMPAIGN = MESSAGES.getString("ACTION_SAVE_FOR_CAMPAIGN");
        ACTION_SAVE_PROMPT = MESSAGES.getString("ACTION_SAVE_PROMPT");
        ACTION_SELECT_LANGUAGE = MESSAGES.getString("ACTION_SELECT_LANGUAGE");
        ACTION_SELECT_TEMPLATE = MESSAGES.getString("ACTION_SELECT_TEMPLATE");
        ACTION_SET_DEFAULT_ANI = MESSAGES.getString("ACTION_SET_DEFAULT_ANI");
        ACTION_SMART_MAPPING = MESSAGES.getString("ACTION_SMART_MAPPING");
        ACTION_TEST_FTP = MESSAGES.getString("ACTION_TEST_FTP");
        ACTION_UPDATE_CRM = MESSAGES.getString("ACTION_UPDATE_CRM");
        ACTION_UPDATE_DISPOSITIONS = MESSAGES.getString("ACTION_UPDATE_DISPOSITIONS");
        ACTION_UPDATE_LIST = MESSAGES.getString("ACTION_UPDATE_LIST");
        ACTION_UPLOAD = MESSAGES.getString("ACTION_UPLOAD");
        ACTION_USE_SELECTED_FILE = MESSAGES.getString("ACTION_USE_SELECTED_FILE");
        ACTION_VIEW_DEFAULT_ANI = MESSAGES.getString("ACTION_VIEW_DEFAULT_ANI");
        ACTION_VIEW_EVENT_LOG = MESSAGES.getString("ACTION_VIEW_EVENT_LOG");
        ACTION_VIEW_FILTER = MESSAGES.getString("ACTION_VIEW_FILTER");
        ACTION_VIEW_NAVIGATION_TREE = MESSAGES.getString("ACTION_VIEW_NAVIGATION_TREE");
        ACTION_VIEW_REFRESH = MESSAGES.getString("ACTION_VIEW_REFRESH");
        BODY_FUNCTION_CAPTION = MESSAGES.getString("BODY_FUNCTION_CAPTION");
        BUTTON_COPY_TO_CLIPBOARD = MESSAGES.getString("BUTTON_COPY_TO_CLIPBOARD");
        BUTTON_CREATE_NEW_IDP = MESSAGES.getString("BUTTON_CREATE_NEW_IDP");
        BUTTON_DELETE_IDP = MESSAGES.getString("BUTTON_DELETE_IDP");
        BUTTON_RUN = MESSAGES.getString("BUTTON_RUN");
        BUTTON_UNDO = MESSAGES.getString("BUTTON_UNDO");
        CALL_DISPOSITION_TYPES = MESSAGES.getString("CALL_DISPOSITION_TYPES");
        CAN_LOCK_OPEN_INTERACTIONS_IN_SEARCH_RESULTS = MESSAGES.getString("CAN_LOCK_OPEN_INTERACTIONS_IN_SEARCH_RESULTS");
        CAN_SEARCH_EMAILS = MESSAGES.getString("CAN_SEARCH_EMAILS");
        CAN_SEARCH_EMAILS_ONLY_ASSIGNED_SKILLS = MESSAGES.getString("CAN_SEARCH_EMAILS_ONLY_ASSIGNED_SKILLS");
        CAN_SEARCH_EMAILS_ONLY_ASSIGNED_TO_USER = MESSAGES.getString("CAN_SEARCH_EMAILS_ONLY_ASSIGNED_TO_USER");
        CAN_SELECT_SYS_RECYCLE_DISPOSITION = MESSAGES.getString("CAN_SELECT_SYS_RECYCLE_DISPOSITION");
        CAN_UNLOCK_CHAT_INTERACTIONS_IN_AID_MODE = MESSAGES.getString("CAN_UNLOCK_CHAT_INTERACTIONS_IN_AID_MODE");
        CAN_UNLOCK_EMAIL_INTERACTIONS_IN_AID_MODE = MESSAGES.getString("CAN_UNLOCK_EMAIL_INTERACTIONS_IN_AID_MODE");
        CAPTION_ACTION_ON_TIMEOUT = MESSAGES.getString("CAPTION_ACTION_ON_TIMEOUT");
        CAPTION_ADD_DESTINATION_FILENAME_PATTERN = MESSAGES.getString("CAPTION_ADD_DESTINATION_FILENAME_PATTERN");
        CAPTION_ADD_RETURN_PARAMETER = MESSAGES.getString("CAPTION_ADD_RETURN_PARAMETER");
        CAPTION_ADD_TRUSTED_ORIGIN_ACTION = MESSAGES.getString("CAPTION_ADD_TRUSTED_ORIGIN_ACTION");
        CAPTION_ADMIN_FLAGS = MESSAGES.getString("CAPTION_ADMIN_FLAGS");
        CAPTION_ADVANCED_CONNECTOR = MESSAGES.getString("CAPTION_ADVANCED_CONNECTOR");
        CAPTION_ADVANCED_RECORDINGS = MESSAGES.getString("CAPTION_ADVANCED_RECORDINGS");
        CAPTION_AGENT_FLAGS = MESSAGES.getString("CAPTION_AGENT_FLAGS");
        CAPTION_AGENT_GROUP_NAME = MESSAGES.getString("CAPTION_AGENT_GROUP_NAME");
        CAPTION_AGENT_UI = MESSAGES.getString("CAPTION_AGENT_UI");
        CAPTION_ANI = MESSAGES.getString("CAPTION_ANI");
        CAPTION_AREA_CODE = MESSAGES.getString("CAPTION_AREA_CODE");
        CAPTION_AR_ACTIONS = MESSAGES.getString("CAPTION_AR_ACTIONS");
        CAPTION_AR_ACTION_PROPERTIES = MESSAGES.getString("CAPTION_AR_ACTION_PROPERTIES");
        CAPTION_AR_EVENTS = MESSAGES.getString("CAPTION_AR_EVENTS");
        CAPTION_AR_EVENT_PROPERTIES = MESSAGES.getString("CAPTION_AR_EVENT_PROPERTIES");
        CAPTION_AR_PROPERTIES = MESSAGES.getString("CAPTION_AR_PROPERTIES");
        CAPTION_ASSIGNED_VALUE = MESSAGES.getString("CAPTION_ASSIGNED_VALUE");
        CAPTION_ASSIGNMENT = MESSAGES.getString("CAPTION_ASSIGNMENT");
        CAPTION_ATTACHED_CRM_RECORD = MESSAGES.getString("CAPTION_ATTACHED_CRM_RECORD");
        CAPTION_AUTH_ADD_JWT_CLAIM = MESSAGES.getString("CAPTION_AUTH_ADD_JWT_CLAIM");
        CAPTION_AUTH_EDIT_JWT_CLAIM = MESSAGES.getString("CAPTION_AUTH_EDIT_JWT_CLAIM");
        CAPTION_AUTH_PROFILE = MESSAGES.getString("CAPTION_AUTH_PROFILE");
        CAPTION_AUTH_PROFILES = MESSAGES.getString("CAPTION_AUTH_PROFILES");
        CAPTION_AUTORULES = MESSAGES.getString("CAPTION_AUTORULES");
        CAPTION_CALLED_SCRIPT_RETURN_VARIABLE = MESSAGES.getString("CAPTION_CALLED_SCRIPT_RETURN_VARIABLE");
        CAPTION_CALLED_SCRIPT_VARIABLE_INITIATING = MESSAGES.getString("CAPTION_CALLED_SCRIPT_VARIABLE_INITIATING");
    }



    static {
        TEXT_VALUE_VARIABLE = MESSAGES.getString("TEXT_VALUE_VARIABLE");
        TEXT_VALUE = MESSAGES.getString("TEXT_VALUE");
        TEXT_VERINT_ENABLE_SCREEN_RECORDING = MESSAGES.getString("TEXT_VERINT_ENABLE_SCREEN_RECORDING");

        TEXT_VERINT_ENABLE_SPEECH_ANALYTICS = MESSAGES.getString("TEXT_VERINT_ENABLE_SPEECH_ANALYTICS");

        TEXT_VERINT_ENABLE_WORKFORCE_MANAGEMENT = MESSAGES.getString("TEXT_VERINT_ENABLE_WORKFORCE_MANAGEMENT");

        TEXT_VERINT_SEND_TO_VERINT = MESSAGES.getString("TEXT_VERINT_SEND_TO_VERINT");

        USE_VIVR_SETTING = MESSAGES.getString("USE_VIVR_SETTING");

        TEXT_VISUALIZATION_PARTNER = MESSAGES.getString("TEXT_VISUALIZATION_PARTNER");

        TEXT_VISUALIZATION_URL = MESSAGES.getString("TEXT_VISUALIZATION_URL");

        TEXT_VISUALIZATION_SETTINGS_SAVE = MESSAGES.getString("TEXT_VISUALIZATION_SETTINGS_SAVE");

        TEXT_X_FRAME_OPTIONS_HEADER = MESSAGES.getString("TEXT_X_FRAME_OPTIONS_HEADER");

        TEXT_TO_DATE_TIME = MESSAGES.getString("TEXT_TO_DATE_TIME");

        TEXT_TRANSFER = MESSAGES.getString("TEXT_TRANSFER");

        // TITLE_TEXT is assigned here, among the TEXT_ names. In this block, names from different
        // prefixes are mixed, so scan the whole block when checking that a field has its
        // assignment.
        TITLE_TEXT = MESSAGES.getString("TITLE_TEXT");

        TXT_IMPORT_RECORDS_FROM_FILE = MESSAGES.getString("TXT_IMPORT_RECORDS_FROM_FILE");

        TITLE_ADD_RECORDS_TO_LIST = MESSAGES.getString("TITLE_ADD_RECORDS_TO_LIST");

        TITLE_ADD_RECORDS_TO_CRM = MESSAGES.getString("TITLE_ADD_RECORDS_TO_CRM");

        TITLE_REMOVE_RECORDS_FROM_LIST = MESSAGES.getString("TITLE_REMOVE_RECORDS_FROM_LIST");

        TITLE_REMOVE_RECORDS_FROM_CRM = MESSAGES.getString("TITLE_REMOVE_RECORDS_FROM_CRM");

        TITLE_DISPLAYED_FROM_ADDRESS = MESSAGES.getString("TITLE_DISPLAYED_FROM_ADDRESS");

        TITLE_REPLY_TO_ADDRESS = MESSAGES.getString("TITLE_REPLY_TO_ADDRESS");

        TITLE_DESCRIPTION = MESSAGES.getString("TITLE_DESCRIPTION");

        TITLE_SELECT_RECORD = MESSAGES.getString("TITLE_SELECT_RECORD");

        TITLE_PAGE = MESSAGES.getString("TITLE_PAGE");

        TITLE_FILTERING_OPTIONS = MESSAGES.getString("TITLE_FILTERING_OPTIONS");

        TITLE_NEW_CRM = MESSAGES.getString("TITLE_NEW_CRM");

        TEXT_VOICEMAIL_ACCEPTANCE_TIMEOUT = MESSAGES.getString("TEXT_VOICEMAIL_ACCEPTANCE_TIMEOUT");

        TITLE_PWD_BLACKLIST_PASSWORD_RESTRICTIONS = MESSAGES.getString("TITLE_PWD_BLACKLIST_PASSWORD_RESTRICTIONS");

        // These four UNIFIED_COMMUNICATION assignments are written together without blank lines.
        // That layout is unique in this block and has no effect on behaviour.
        TEXT_UNIFIED_COMMUNICATION_SYSTEMS = MESSAGES.getString("TEXT_UNIFIED_COMMUNICATION_SYSTEMS");
        TEXT_UNIFIED_COMMUNICATION_ID = MESSAGES.getString("TEXT_UNIFIED_COMMUNICATION_ID");
        TEXT_UNIFIED_COMMUNICATION_SETTINGS_SAVE = MESSAGES.getString("TEXT_UNIFIED_COMMUNICATION_SETTINGS_SAVE");
        TEXT_USE_SELECTED_UNIFIED_COMMUNICATION_SYSTEM = MESSAGES.getString("TEXT_USE_SELECTED_UNIFIED_COMMUNICATION_SYSTEM");

        TEXT_TYPE_HERE_TO_FILTER = MESSAGES.getString("TEXT_TYPE_HERE_TO_FILTER");

        TEXT_TYPE_OF_UPDATE = MESSAGES.getString("TEXT_TYPE_OF_UPDATE");

        TEXT_UNIVERSAL_WF_SESSIONS = MESSAGES.getString("TEXT_UNIVERSAL_WF_SESSIONS");

        TEXT_VIVR_SESSIONS = MESSAGES.getString("TEXT_VIVR_SESSIONS");

        TEXT_VIVR_URL = MESSAGES.getString("TEXT_VIVR_URL");

        TITLE_ATTACHMENTS = MESSAGES.getString("TITLE_ATTACHMENTS");

        TITLE_CSS_UPLOAD = MESSAGES.getString("TITLE_CSS_UPLOAD");

        TEXT_UNKNOWN_AUTH_TYPE = MESSAGES.getString("TEXT_UNKNOWN_AUTH_TYPE");

        TEXT_UNKNOWN_DISPOSITION = MESSAGES.getString("TEXT_UNKNOWN_DISPOSITION");

        TEXT_UNKNOWN_AUTH_REASON = MESSAGES.getString("TEXT_UNKNOWN_AUTH_REASON");

        TITLE_CAMPAIGN_DISPOSITION_UPDATE = MESSAGES.getString("TITLE_CAMPAIGN_DISPOSITION_UPDATE");

        TITLE_EVENT_LOG_WINDOW = MESSAGES.getString("TITLE_EVENT_LOG_WINDOW");

        TITLE_EXPORT_TO_LIST = MESSAGES.getString("TITLE_EXPORT_TO_LIST");

        TEXT_UNEDITABLE_IVR_SCRIPT_OWNER_NAME = MESSAGES.getString("TEXT_UNEDITABLE_IVR_SCRIPT_OWNER_NAME");

        TEXT_UPDATE_SAML_SETTINGS = MESSAGES.getString("TEXT_UPDATE_SAML_SETTINGS");

        TEXT_UPDATE_RECORDS = MESSAGES.getString("TEXT_UPDATE_RECORDS");

        TEXT_VERINT_ENABLE_QUALITY_MONITORING = MESSAGES.getString("TEXT_VERINT_ENABLE_QUALITY_MONITORING");

        TEXT_VERINT_ENABLE_ANALYTICS_DRIVEN_QUALITY = MESSAGES.getString("TEXT_VERINT_ENABLE_ANALYTICS_DRIVEN_QUALITY");

        TEXT_VERINT_ENABLE_ADVANCED_DESKTOP_ANALYTICS = MESSAGES.getString("TEXT_VERINT_ENABLE_ADVANCED_DESKTOP_ANALYTICS");

        TEXT_VERINT_ENABLE_PERFORMANCE_MANAGEMENT = MESSAGES.getString("TEXT_VERINT_ENABLE_PERFORMANCE_MANAGEMENT");

        TEXT_VERINT_ENABLE_CALL_RECORDING = MESSAGES.getString("TEXT_VERINT_ENABLE_CALL_RECORDING");

        TEXT_WEB_ANALYTICS_PARTNER = MESSAGES.getString("TEXT_WEB_ANALYTICS_PARTNER");

        TEXT_USE_ENHANCED_LOGGING = MESSAGES.getString("TEXT_USE_ENHANCED_LOGGING");

        TITLE_KEEPING_VOICEMAILS = MESSAGES.getString("TITLE_KEEPING_VOICEMAILS");

        TITLE_DELIVERING_VOICEMAILS = MESSAGES.getString("TITLE_DELIVERING_VOICEMAILS");

        TEXT_VARIABLE_TO_SAVE_VAL = MESSAGES.getString("TEXT_VARIABLE_TO_SAVE_VAL");

        TITLE_UPDATE_CAMPAIGNS_DISPOSITIONS = MESSAGES.getString("TITLE_UPDATE_CAMPAIGNS_DISPOSITIONS");

        TEXT_VALUE_ASSIGNED_BY_CURRENT_SCRIPT = MESSAGES.getString("TEXT_VALUE_ASSIGNED_BY_CURRENT_SCRIPT");

        TEXT_UTILIZATION_THRESHOLD = MESSAGES.getString("TEXT_UTILIZATION_THRESHOLD");

        TEXT_VALIDATE = MESSAGES.getString("TEXT_VALIDATE");

        TEXT_USE_USER_KEY = MESSAGES.getString("TEXT_USE_USER_KEY");

        TEXT_USE_STATE = MESSAGES.getString("TEXT_USE_STATE");

        TEXT_USE_PHONE_NUMBER_AREA_CODE = MESSAGES.getString("TEXT_USE_PHONE_NUMBER_AREA_CODE");

        TITLE_SELECT_DISPOSITION = MESSAGES.getString("TITLE_SELECT_DISPOSITION");

        TEXT_VALUE_OR_CURRENT_SCRIPT_VARIABLE = MESSAGES.getString("TEXT_VALUE_OR_CURRENT_SCRIPT_VARIABLE");

        TEXT_VIDEO = MESSAGES.getString("TEXT_VIDEO");

        TEXT_VIEW_TYPE = MESSAGES.getString("TEXT_VIEW_TYPE");

        TEXT_VISIBLE_DATA_FIELDS = MESSAGES.getString("TEXT_VISIBLE_DATA_FIELDS");

        TEXT_VM_TRANSFER_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_VM_TRANSFER_MOUDLE_LONG_DESC");

        TEXT_VOICEMAILS = MESSAGES.getString("TEXT_VOICEMAILS");

        TEXT_VOICEMAIL_BOX_TYPE = MESSAGES.getString("TEXT_VOICEMAIL_BOX_TYPE");

        TEXT_VOICE_LINES = MESSAGES.getString("TEXT_VOICE_LINES");

        TEXT_WAIT_STARTING_CONNECTOR = MESSAGES.getString("TEXT_WAIT_STARTING_CONNECTOR");

        TEXT_WARNING_FOR_SET_NAME_TO_SESSION_ID = MESSAGES.getString("TEXT_WARNING_FOR_SET_NAME_TO_SESSION_ID");

        TEXT_WEB_ANALYTICS_AUTHENTICATION = MESSAGES.getString("TEXT_WEB_ANALYTICS_AUTHENTICATION");

        TEXT_WEB_ANALYTICS_SAVE = MESSAGES.getString("TEXT_WEB_ANALYTICS_SAVE");

        TEXT_WEB_MAX_INACTIVITY_TIME = MESSAGES.getString("TEXT_WEB_MAX_INACTIVITY_TIME");

        TEXT_WEB_PAGE_SECURITY = MESSAGES.getString("TEXT_WEB_PAGE_SECURITY");

        TEXT_WEB_SAVE = MESSAGES.getString("TEXT_WEB_SAVE");

        TEXT_WEB_WARN_TIME_BEFORE_SESSION_EXPIRES = MESSAGES.getString("TEXT_WEB_WARN_TIME_BEFORE_SESSION_EXPIRES");

        TITLE_DIALING_SCHEDULE = MESSAGES.getString("TITLE_DIALING_SCHEDULE");

        TEXT_UPDATE_EXISTING_CRM = MESSAGES.getString("TEXT_UPDATE_EXISTING_CRM");

        TEXT_UPDATE_REASON_CODE = MESSAGES.getString("TEXT_UPDATE_REASON_CODE");

        TITLE_SELECT_FILE = MESSAGES.getString("TITLE_SELECT_FILE");

        TEXT_UPDATE_SYS_INFO_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_UPDATE_SYS_INFO_MOUDLE_LONG_DESC");

        TITLE_SELECT_CRM_FIELDS = MESSAGES.getString("TITLE_SELECT_CRM_FIELDS");

        TEXT_UPDATESYSINFO_MODULE_DESCRIPTION = MESSAGES.getString("TEXT_UPDATESYSINFO_MODULE_DESCRIPTION");

        TEXT_USE_CONTACTS_STATE = MESSAGES.getString("TEXT_USE_CONTACTS_STATE");

        TEXT_USE_CONTACTS_STATE_LOOKUP_BY_PHONE_NUMBER = MESSAGES.getString("TEXT_USE_CONTACTS_STATE_LOOKUP_BY_PHONE_NUMBER");

        TEXT_USE_CONTACTS_STATE_LOOKUP_BY_ZIP = MESSAGES.getString("TEXT_USE_CONTACTS_STATE_LOOKUP_BY_ZIP");

        TITLE_SEND_EMAIL_TO = MESSAGES.getString("TITLE_SEND_EMAIL_TO");

        TITLE_EMAIL_SUBJECT = MESSAGES.getString("TITLE_EMAIL_SUBJECT");

        TITLE_SCHEDULES_FOR = MESSAGES.getString("TITLE_SCHEDULES_FOR");

        TITLE_VOICEMAIL_ACTIONS = MESSAGES.getString("TITLE_VOICEMAIL_ACTIONS");

        TEXT_USER_PROFILES = MESSAGES.getString("TEXT_USER_PROFILES");

        TEXT_USE_AUTH_PROFILE = MESSAGES.getString("TEXT_USE_AUTH_PROFILE");

        TITLE_TEMPLATE_TO_USE = MESSAGES.getString("TITLE_TEMPLATE_TO_USE");

        TEXT_VARIABLE = MESSAGES.getString("TEXT_VARIABLE");

        TEXT_VARIABLE_TYPE = MESSAGES.getString("TEXT_VARIABLE_TYPE");

        TEXT_VERINT_SCREEN_RECORDING_IDENT = MESSAGES.getString("TEXT_VERINT_SCREEN_RECORDING_IDENT");

        TEXT_VERTICAL_DIALING_MODE = MESSAGES.getString("TEXT_VERTICAL_DIALING_MODE");

        TEXT_USER_CAN_TRANSFER_CHATS_TO = MESSAGES.getString("TEXT_USER_CAN_TRANSFER_CHATS_TO");

        TITLE_MAPPING_TEMPLATES = MESSAGES.getString("TITLE_MAPPING_TEMPLATES");

        TEXT_UPLOAD_RULES = MESSAGES.getString("TEXT_UPLOAD_RULES");

        TITLE_UPDATE_CAMPAIGN_DISPOSITIONS = MESSAGES.getString("TITLE_UPDATE_CAMPAIGN_DISPOSITIONS");

        TEXT_UPLOADING_DATA_FOR_UPDATE = MESSAGES.getString("TEXT_UPLOADING_DATA_FOR_UPDATE");

        TEXT_UPDATE_TYPE = MESSAGES.getString("TEXT_UPDATE_TYPE");

        TEXT_UPDATE_STATISTICS_IN_PROGRESS = MESSAGES.getString("TEXT_UPDATE_STATISTICS_IN_PROGRESS");

        TEXT_UPDATE_STATE = MESSAGES.getString("TEXT_UPDATE_STATE");

        TITLE_ANI_FOR_OUTBOUND_CALLS = MESSAGES.getString("TITLE_ANI_FOR_OUTBOUND_CALLS");

        TITLE_ANI_FOR_QUEUE_CALLBACKS = MESSAGES.getString("TITLE_ANI_FOR_QUEUE_CALLBACKS");

        TITLE_ANI_FOR_TRANSFERS_AND_CONFERENCES = MESSAGES.getString("TITLE_ANI_FOR_TRANSFERS_AND_CONFERENCES");

        TEXT_UPLOADED_FILES = MESSAGES.getString("TEXT_UPLOADED_FILES");

        TEXT_UPLOADED_TEMPLATES = MESSAGES.getString("TEXT_UPLOADED_TEMPLATES");

        TITLE_FILE_NAME = MESSAGES.getString("TITLE_FILE_NAME");

        TITLE_FILE_SIZE = MESSAGES.getString("TITLE_FILE_SIZE");

        TEXT_URL_PART = MESSAGES.getString("TEXT_URL_PART");

        TEXT_USER_CAN_TRANSFER_SOCIAL_TO = MESSAGES.getString("TEXT_USER_CAN_TRANSFER_SOCIAL_TO");

        TITLE_SELECT_TEMPLATE = MESSAGES.getString("TITLE_SELECT_TEMPLATE");

        TEXT_USER_CAN_CREATE_CHAT_CONF_WITH = MESSAGES.getString("TEXT_USER_CAN_CREATE_CHAT_CONF_WITH");

        TEXT_USER_CAN_ACCESS_SELECTED_CLIENT = MESSAGES.getString("TEXT_USER_CAN_ACCESS_SELECTED_CLIENT");

        TITLE_QUEUE_CALLBACK = MESSAGES.getString("TITLE_QUEUE_CALLBACK");

        TEXT_USER_CAN_TRANSFER_EMAILS_TO = MESSAGES.getString("TEXT_USER_CAN_TRANSFER_EMAILS_TO");

        TEXT_USE_ZIP_POSTAL_CODE = MESSAGES.getString("TEXT_USE_ZIP_POSTAL_CODE");

        TEXT_USE_WINDOWS_NAMING_CONVENTIONS = MESSAGES.getString("TEXT_USE_WINDOWS_NAMING_CONVENTIONS");

        TITLE_IMPORT_LIST_WIZARD = MESSAGES.getString("TITLE_IMPORT_LIST_WIZARD");

        TITLE_IMPORT_CRM_WIZARD = MESSAGES.getString("TITLE_IMPORT_CRM_WIZARD");

        TITLE_TTS_VAR_RECEIVING = MESSAGES.getString("TITLE_TTS_VAR_RECEIVING");

        TITLE_TTS_VAR_CREATION = MESSAGES.getString("TITLE_TTS_VAR_CREATION");

        TITLE_TTS_BUILDER = MESSAGES.getString("TITLE_TTS_BUILDER");

        TITLE_SELECT_AVAILABLE_DNISS = MESSAGES.getString("TITLE_SELECT_AVAILABLE_DNISS");

        TITLE_SELECT_ATTACHMENTS = MESSAGES.getString("TITLE_SELECT_ATTACHMENTS");

        TEXT_TRUSTED_CERTIFICATES = MESSAGES.getString("TEXT_TRUSTED_CERTIFICATES");

        TEXT_TRIGGER_ON_CALL_EVENT = MESSAGES.getString("TEXT_TRIGGER_ON_CALL_EVENT");

        TEXT_TRANSCRIPTS_FILE_NAME_PATTERN = MESSAGES.getString("TEXT_TRANSCRIPTS_FILE_NAME_PATTERN");

        // TEXT_TIME_ZONE_DIALING_NOTE is declared first in the second run but assigned near the
        // end of this block. Block order and declaration order are independent.
        TEXT_TIME_ZONE_DIALING_NOTE = MESSAGES.getString("TEXT_TIME_ZONE_DIALING_NOTE");

        TITLE_SELECT_SMS_NUMBER = MESSAGES.getString("TITLE_SELECT_SMS_NUMBER");

        TITLE_LOAD_FROM_FILE = MESSAGES.getString("TITLE_LOAD_FROM_FILE");

        TITLE_ADD_EDIT_EMAIL_ADDRESS = MESSAGES.getString("TITLE_ADD_EDIT_EMAIL_ADDRESS");

        UI_IVR_ESTIMATED_WAIT_TIME = MESSAGES.getString("UI_IVR_ESTIMATED_WAIT_TIME");

        UI_QUOTED_STRING = MESSAGES.getString("UI_QUOTED_STRING");

        // This is the final assignment in the class. After it, class initialization is complete.
        // The fields are not final, so any later assignment elsewhere replaces the value for every
        // reader, and a later change inside MESSAGES is not picked up, since nothing calls
        // getString again.
        TEXT_VARIABLE_VALUE = MESSAGES.getString("TEXT_VARIABLE_VALUE");

    }
}
